/*
 * Two null fallbacks: emptyIfNull maps a null string to an empty string, and valueOrDefault
 * unboxes a Boolean or returns the default.
 */
package com.longtailvideo.jwplayer.utils;

public final class NullUtils {
    private NullUtils() {
    }

    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static boolean valueOrDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }
}
