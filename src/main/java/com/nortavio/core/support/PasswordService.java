package com.nortavio.core.support;

import com.nortavio.core.util.Md5Util;

public interface PasswordService {

    default String encode(CharSequence rawPassword) {
        return Md5Util.encode(rawPassword + Md5Util.encode(rawPassword.toString()));
    }

    default boolean matches(CharSequence rawPassword, String encodedPassword) {
        return encodedPassword.equals(encode(rawPassword));
    }

}
