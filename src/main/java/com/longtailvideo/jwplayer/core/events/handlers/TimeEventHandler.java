/*
 * Listener registration for the time event type, which EventDispatcher implements with its shared
 * listener map.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.TimeEventType;

import java.util.EventListener;

public interface TimeEventHandler {
    void addListener(TimeEventType type, EventListener listener);

    void removeListener(TimeEventType type, EventListener listener);
}
