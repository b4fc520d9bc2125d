/*
 * Permission category enum with one constant whose value equals its name.
 */
package com.nortavio.core.enums;

/**
 * 权限分类
 */
public enum PermissionType {
    PERMISSION("PERMISSION");

    private final String value;

    PermissionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
