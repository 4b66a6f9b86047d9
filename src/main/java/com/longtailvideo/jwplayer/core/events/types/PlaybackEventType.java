/*
 * Keys for playback listeners, each mapped to one listener method in EventDispatcher.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Playback events of the current item.
 */
public enum PlaybackEventType {
    PLAY, PAUSE, BUFFER, IDLE, ERROR, PLAYBACK_RATE_CHANGED, FIRST_FRAME
}
