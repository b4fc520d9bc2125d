/*
 * Maps login user status to integer codes: 1 when enabled and 2 when disabled.
 */
package com.nortavio.core.enums;

public enum LoginUserStatus {
    /**
     * 启用
     */
    ENABLE(1),
    /**
     * 禁用
     */
    UNABLE(2)
    ;

    private final Integer value;

    LoginUserStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
