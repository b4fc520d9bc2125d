package com.nortavio.core.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * base64
 *
 */
public final class Base64Util {

    private Base64Util() {

    }

    /**
     * 加密
     *
     * @param input
     * @return
     */
    public static byte[] encrypt(byte[] input) {
        // Despite the name this is Base64 encoding, not encryption; output is standard Base64 with
        // padding and no line breaks, and a null input returns null.
        return Base64.encodeBase64(input);
    }

    /**
     * 加密
     *
     * @param input
     * @param charset
     * @return
     */
    public static String encrypt(byte[] input, Charset charset) {
        byte[] result = encrypt(input);
        return new String(result, charset);
    }

    /**
     * 加密
     *
     * @param input
     * @param charset
     * @return
     */
    public static String encrypt(String input, Charset charset) {
        // The same charset turns the text into bytes and then the Base64 bytes into a String.
        return encrypt(input.getBytes(charset), charset);
    }

    /**
     * 加密
     *
     * @param input
     * @return
     */
    public static String encrypt(String input) {
        return encrypt(input, StandardCharsets.UTF_8);
    }

    /**
     * 解密
     *
     * @param input
     * @return
     */
    public static byte[] decrypt(byte[] input) {
        // Characters outside the Base64 alphabet are skipped rather than rejected, so malformed
        // input yields partial bytes instead of an exception.
        return Base64.decodeBase64(input);
    }


    /**
     * 解密
     *
     * @param input
     * @param charset
     * @return
     */
    public static String decrypt(byte[] input, Charset charset) {
        byte[] result = decrypt(input);
        return new String(result, charset);
    }

    /**
     * 解密
     *
     * @param input
     * @param charset
     * @return
     */
    public static String decrypt(String input, Charset charset) {
        // The encoded text goes to bytes with the given charset; the decoded bytes are read back
        // with that same charset.
        return decrypt(input.getBytes(charset), charset);
    }

    /**
     * 解密
     *
     * @param input
     * @return
     */
    public static String decrypt(String input) {
        return decrypt(input, StandardCharsets.UTF_8);
    }

}
