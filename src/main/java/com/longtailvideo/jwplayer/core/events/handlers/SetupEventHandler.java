/*
 * Listener registration for setup event types; EventDispatcher implements it alongside the other
 * handler interfaces.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.SetupEventType;

import java.util.EventListener;

public interface SetupEventHandler {
    void addListener(SetupEventType type, EventListener listener);

    void removeListener(SetupEventType type, EventListener listener);
}
