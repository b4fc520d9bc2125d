/*
 * Names four value types: VARCHAR text, LONG, DECIMAL and DATE.
 */
package com.nortavio.core.enums;

public enum MetadataType {
    VARCHAR,
    LONG,
    DECIMAL,
    DATE
}
