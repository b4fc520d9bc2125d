/*
 * Contract used for login: implementers must look users up by id and by username. Email and phone
 * lookups default to null. The failure and success callbacks, which receive the login name and, on
 * success, the client IP address, default to doing nothing, so an implementation overrides only
 * the channels it supports.
 */
package com.nortavio.core.support;

import com.nortavio.core.lang.UserInfo;

public interface LoginService {

    UserInfo findByUserId(String userId);

    UserInfo findByUsername(String username);

    default UserInfo findByEmail(String email) {
        return null;
    }

    default UserInfo findByPhone(String phone) {
        return null;
    }

    default void failureByUsername(String username) {

    }

    default void failureByEmail(String email) {

    }

    default void failureByPhone(String phone) {

    }

    default void successByUsername(String username, String ipAddress) {

    }

    default void successByEmail(String email, String ipAddress) {

    }

    default void successByPhone(String phone, String ipAddress) {

    }

}
