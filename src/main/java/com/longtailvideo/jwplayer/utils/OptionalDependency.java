/*
 * Probes for optional libraries by class name; isAvailable looks the class up through this enum's
 * class loader on every call and caches nothing.
 */
package com.longtailvideo.jwplayer.utils;

/**
 * Libraries the player works without; each is available when its class loads.
 */
public enum OptionalDependency {
    CHROMECAST("com.google.android.gms.cast.framework.CastSession");

    private final String className;

    OptionalDependency(String className) {
        this.className = className;
    }

    public boolean isAvailable() {
        try {
            // Passing false skips static initialization, so the probe runs none of the library's
            // code.
            Class.forName(className, false, OptionalDependency.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
