/*
 * Enumerates client kinds, each with a string value; most values are lower case, but iOS, Android
 * and WeChart keep mixed case.
 */
package com.nortavio.core.enums;

public enum Client {
    MOBILE("mobile"),
    TABLET("tablet"),
    PC("pc"),
    H5("h5"),
    APP("app"),
    iOS("iOS"),
    Android("Android"),
    WeChart("WeChart"),
    UNKNOWN("unknown");

    private final String value;

    Client(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
