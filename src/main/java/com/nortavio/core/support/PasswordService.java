/*
 * Hashes new passwords with BCrypt and checks a password against either a BCrypt hash or a legacy
 * MD5 hash, picking the scheme from the stored value's prefix.
 */
package com.nortavio.core.support;

import com.nortavio.core.util.Md5Util;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

public interface PasswordService {

    default String encode(CharSequence rawPassword) {
        return new BCryptPasswordEncoder().encode(rawPassword);
    }

    default boolean matches(CharSequence rawPassword, String encodedPassword) {
        // Hashes stored before BCrypt are unsalted MD5 and still match.
        if (encodedPassword.startsWith("$2")) {
            return new BCryptPasswordEncoder().matches(rawPassword, encodedPassword);
        }
        // Legacy format: the MD5 of the raw password followed by the MD5 of the raw password,
        // compared by exact string equality.
        return encodedPassword.equals(Md5Util.encode(rawPassword + Md5Util.encode(rawPassword.toString())));
    }

}
