/*
 * Extends commons-lang3 StringUtils with naming-style conversion and with text for log messages.
 */
package com.nortavio.core.util;

import com.nortavio.core.enums.WordFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串
 */
public final class StringUtil extends StringUtils {

    private StringUtil() {

    }

    /**
     * 按命名风格转换单词，单词以下划线分隔，忽略大小写
     *
     * @param name   名称，如 user_name、USER_NAME
     * @param format 命名风格
     * @return userName、UserName、USER_NAME 或 user_name
     */
    public static String format(String name, WordFormat format) {
        if (name == null) {
            return null;
        }
        // Lowercasing comes first, and split drops empty tokens, so USER__NAME and _user_name both
        // give the words user and name.
        String[] words = split(name.toLowerCase(), '_');
        switch (format) {
            case UPPER_CASE:
                return join(words, '_').toUpperCase();
            case LOWER_CASE:
                return join(words, '_');
            // Any other style capitalizes each word. For example, user_name gives UserName, and
            // SMALL_CAMEL then lowers the first letter to give userName.
            default:
                StringBuilder result = new StringBuilder();
                for (String word : words) {
                    result.append(capitalize(word));
                }
                return format == WordFormat.SMALL_CAMEL ? uncapitalize(result.toString()) : result.toString();
        }
    }

    /**
     * 日志输出的文本：字符串原样，其他对象转json
     *
     * @param obj 对象
     * @return 文本
     */
    public static String message(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof CharSequence) {
            return obj.toString();
        }
        try {
            return JsonUtil.toJson(obj);
        } catch (Exception e) {
            return String.valueOf(obj);
        }
    }
}
