/*
 * Error-screen view model that inherits BaseViewModel's lifecycle unchanged. Of its constructor
 * arguments only the UiEventHandler is kept. The error, playback and playlist sources are not
 * stored.
 */
package com.jwplayer.ui.component;

import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

/**
 * The error screen.
 */
public final class ErrorComponent extends BaseViewModel {
    public ErrorComponent(EventDispatcher errorEvents, UiEventHandler events, PlaybackEventHandler playbackEvents,
            PlaylistEventHandler playlistEvents) {
        super(events);
    }
}
