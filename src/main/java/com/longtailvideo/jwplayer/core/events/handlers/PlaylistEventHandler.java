/*
 * Listener registration for playlist event types; in EventDispatcher each removal undoes one
 * earlier add.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;

import java.util.EventListener;

public interface PlaylistEventHandler {
    void addListener(PlaylistEventType type, EventListener listener);

    void removeListener(PlaylistEventType type, EventListener listener);
}
