/*
 * Listener registration for UI event types, plus dispatch, so UI code can send these events as
 * well as hear them.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.jwplayer.pub.api.events.Event;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;

import java.util.EventListener;

public interface UiEventHandler {
    void addListener(UiEventType type, EventListener listener);

    void removeListener(UiEventType type, EventListener listener);

    void dispatch(UiEventType type, Event event);
}
