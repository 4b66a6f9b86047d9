/*
 * Single key for fullscreen listeners, mapped in EventDispatcher to onFullscreen.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Fullscreen entered or left.
 */
public enum FullscreenEventType {
    FULLSCREEN
}
