/*
 * Ranks data access scopes from all data, through a specified range or one's own department with
 * or without subordinates, down to one's own data, coded "1" to "6".
 */
package com.nortavio.core.enums;

public enum DataPermissionType {
    /**
     * 全部数据
     */
    ALL("1"),
    /**
     * 指定范围数据
     */
    SPECIFIED("2"),
    /**
     * 指定范围及下级数据
     */
    SPECIFIED_RECURSIVE("3"),
    /**
     * 本部门数据
     */
    OWNED("4"),
    /**
     * 本部门及下级数据
     */
    OWNED_RECURSIVE("5"),
    /**
     * 仅限本人数据
     */
    ONESELF("6");

    private final String value;

    DataPermissionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
