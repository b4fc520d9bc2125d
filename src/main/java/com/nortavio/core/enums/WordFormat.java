/*
 * Names four casing styles: lower camel, upper camel, upper case and lower case.
 */
package com.nortavio.core.enums;

public enum WordFormat {
    SMALL_CAMEL,
    BIG_CAMEL,
    UPPER_CASE,
    LOWER_CASE
}
