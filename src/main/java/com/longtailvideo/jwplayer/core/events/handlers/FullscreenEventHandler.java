/*
 * Listener registration for the fullscreen event type, implemented by EventDispatcher with a
 * per-type listener list.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.FullscreenEventType;

import java.util.EventListener;

public interface FullscreenEventHandler {
    void addListener(FullscreenEventType type, EventListener listener);

    void removeListener(FullscreenEventType type, EventListener listener);
}
