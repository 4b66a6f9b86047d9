/*
 * Listener registration for ad event types; EventDispatcher implements it and keeps one listener
 * list per type.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;

import java.util.EventListener;

public interface AdvertisingEventHandler {
    void addListener(AdvertisingEventType type, EventListener listener);

    void removeListener(AdvertisingEventType type, EventListener listener);
}
