/*
 * Listener registration for playback event types; EventDispatcher implements it and calls
 * listeners in the order they were added.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;

import java.util.EventListener;

public interface PlaybackEventHandler {
    void addListener(PlaybackEventType type, EventListener listener);

    void removeListener(PlaybackEventType type, EventListener listener);
}
