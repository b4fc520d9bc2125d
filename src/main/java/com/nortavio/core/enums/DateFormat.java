package com.nortavio.core.enums;

import java.text.SimpleDateFormat;

/**
 * 日期格式
 */
public enum DateFormat {
    /**
     * Compact form of 17 digits, from year through milliseconds, with no separators.
     */
    YYYYMMDDHHMISSMS("yyyyMMddHHmmssSSS"),
    /**
     * JsonUtil writes dates in this form and DateConverter reads it.
     */
    YYYYMMDDHHMISSMS_DASH("yyyy-MM-dd HH:mm:ss.SSS");

    private final String value;

    DateFormat(String value) {
        this.value = value;
    }

    /**
     * A new SimpleDateFormat on each call, since it is not thread-safe.
     */
    public SimpleDateFormat instance() {
        return new SimpleDateFormat(value);
    }
}
