/*
 * Single key for time listeners, routed by EventDispatcher to onTime.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Playback position and duration updates.
 */
public enum TimeEventType {
    TIME
}
