/*
 * Hashes text as its UTF-8 bytes with MD5 and returns 32 lowercase hex characters; a null input
 * throws NullPointerException.
 */
package com.nortavio.core.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * md5
 */
public final class Md5Util {

    private Md5Util() {

    }

    /**
     * UTF-8字节的md5，小写十六进制
     *
     * @param input 文本
     * @return md5
     */
    public static String encode(String input) {
        return DigestUtils.md5Hex(input.getBytes(StandardCharsets.UTF_8));
    }
}
