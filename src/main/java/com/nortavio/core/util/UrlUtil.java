package com.nortavio.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for query strings and URL encoding; the private constructor keeps the class from
 * being instantiated.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * 根据url 获取参数map
     *
     * @param url url
     * @return map-参数map
     */
    public static Map<String, String> getParameters(String url) {
        Map<String, String> params = new HashMap<>(16);
        if (StringUtil.isBlank(url)) {
            return params;
        }
        // A "?" at position 0 is also rejected, so "?a=1" yields an empty map, the same as a URL
        // with no query.
        if (url.indexOf("?") <= 0) {
            return params;
        }
        String kvData = url.substring(url.indexOf("?") + 1);
        if (StringUtil.isBlank(kvData)) {
            return params;
        }
        String[] kvs = kvData.split("&");
        if (kvs != null && kvs.length > 0) {
            for (String kv : kvs) {
                // A pair without "=", such as "b" in "a=1&b", gets an empty value, and an empty pair
                // is skipped. Values are not URL-decoded, and a repeated key keeps its last value.
                if (kv.isEmpty()) {
                    continue;
                }
                int index = kv.indexOf("=");
                String k = index < 0 ? kv : kv.substring(0, index);
                String v = index < 0 ? "" : kv.substring(index + 1);
                params.put(k, v);
            }
        }
        return params;
    }

    /**
     * 编码
     *
     * @param input text
     * @param charset byte encoding
     * @return encode text
     */
    public static String encode(String input, Charset charset) {
        try {
            // The Charset overload always supplies a name the JVM supports, so the checked
            // exception is only rewrapped as unchecked.
            return URLEncoder.encode(input, charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 编码-UTF-8
     *
     * @param input text
     * @return encode text
     */
    public static String encode(String input) {
        return encode(input, StandardCharsets.UTF_8);
    }

    /**
     * 解码
     *
     * @param input text
     * @param charset byte encoding
     * @return decode text
     */
    public static String decode(String input, Charset charset) {
        try {
            // URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed
            // "%" escape.
            return URLDecoder.decode(input, charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解码
     *
     * @param input text
     * @return decode text
     */
    public static String decode(String input) {
        return decode(input, StandardCharsets.UTF_8);
    }

}
