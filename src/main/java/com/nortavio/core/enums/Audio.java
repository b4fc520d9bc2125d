/*
 * Lists the audio file extensions the code recognises, each held as a lower-case value.
 */
package com.nortavio.core.enums;

public enum Audio {
    MP3("mp3"),
    OGG("ogg"),
    MOV("mov"),
    WAV("wav"),
    MID("mid");

    private final String value;

    Audio(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching ignores case, so "MP3" gives true; null gives false, because equalsIgnoreCase
     * returns false for it.
     */
    public static boolean has(String extension){
        for (Audio audio : values()) {
            if (audio.getValue().equalsIgnoreCase(extension)){
                return true;
            }
        }
        return false;
    }
}
