/*
 * Each constant holds its length in milliseconds, built from the previous constant, so MINUTE is 1
 * × 1000 × 60 = 60000.
 */
package com.nortavio.core.enums;

/**
 * 日期单位，值为对应的毫秒数
 */
public enum DateUnit {

    MS(1L),
    SECOND(MS.getValue() * 1000),
    MINUTE(SECOND.getValue() * 60),
    HOUR(MINUTE.getValue() * 60),
    DAY(HOUR.getValue() * 24),
    WEEK(DAY.getValue() * 7);

    private final long millis;

    DateUnit(final long millis) {
        this.millis = millis;
    }

    public long getValue() {
        return millis;
    }
}
