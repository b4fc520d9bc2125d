/*
 * Logical-delete flag; getValue gives the stored text, "0" or "1".
 */
package com.nortavio.core.enums;

/**
 * 逻辑删除标识
 */
public enum DeleteFlag {
    NOT_DELETED("0"),
    DELETED("1");

    private final String value;

    DeleteFlag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
