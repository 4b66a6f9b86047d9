/*
 * Overlay view model that uses BaseViewModel's lifecycle as is. Only the UiEventHandler survives
 * construction. The player, playback, playlist, error, ad and view sources are accepted and then
 * dropped. Nothing overrides visibility, so disable simply sets visible to false.
 */
package com.jwplayer.ui.component;

import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.AdvertisingEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

/**
 * The overlay over the video.
 */
public final class OverlayComponent extends BaseViewModel {
    public OverlayComponent(PlayerController player, PlaybackEventHandler playbackEvents, PlaylistEventHandler playlistEvents,
            EventDispatcher errorEvents, UiEventHandler events, AdvertisingEventHandler adEvents, EventDispatcher viewEvents) {
        super(events);
    }
}
