/*
 * Supplies a UserInfo through getUser; implementations choose which user.
 */
package com.nortavio.core.support;

import com.nortavio.core.lang.UserInfo;

public interface UserInfoService {

    UserInfo getUser();

}
