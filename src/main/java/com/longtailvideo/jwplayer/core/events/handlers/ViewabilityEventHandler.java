/*
 * Listener registration for the viewability event type; EventDispatcher implements it with its
 * per-type listener lists.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.ViewabilityEventType;

import java.util.EventListener;

public interface ViewabilityEventHandler {
    void addListener(ViewabilityEventType type, EventListener listener);

    void removeListener(ViewabilityEventType type, EventListener listener);
}
