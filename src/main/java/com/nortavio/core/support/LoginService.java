package com.nortavio.core.support;

import com.nortavio.core.lang.LoginUser;

public interface LoginService {

    LoginUser findByUserId(String userId);

    LoginUser findByUsername(String username);

    default LoginUser findByEmail(String email) {
        return null;
    }

    default LoginUser findByPhone(String phone) {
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
