/*
 * Holds shared constants; the private constructor blocks instantiation.
 */
package com.nortavio.core.consts;

/**
 * 系统常量
 */
public final class Constants {

    public static final String LINE_SEPARATOR = System.lineSeparator();

    private Constants() {
    }
}
