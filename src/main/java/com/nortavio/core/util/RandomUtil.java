/*
 * Makes string ids: either a snowflake number from the SnowflakeIdHandler bean, reached through
 * SpringUtil, or a random UUID with its dashes removed.
 */
package com.nortavio.core.util;

import com.nortavio.core.snow.SnowflakeIdHandler;

import java.util.UUID;

/**
 * 随机id
 */
public final class RandomUtil {

    private RandomUtil() {

    }

    /**
     * 雪花id
     */
    public static String snowflakeId() {
        return String.valueOf(SpringUtil.getBean(SnowflakeIdHandler.class).nextId());
    }

    /**
     * 不带横线的UUID
     */
    public static String simpleUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
