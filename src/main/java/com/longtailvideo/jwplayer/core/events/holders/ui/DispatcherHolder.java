/*
 * Bundles fourteen dispatchers, each a separate EventDispatcher with its own listener map. An
 * event reaches only listeners added to the same field: a PLAY dispatched on stateEvents is not
 * heard by a listener added to playbackEvents. All are final and created with the holder, so two
 * holders share no listeners.
 */
package com.longtailvideo.jwplayer.core.events.holders.ui;

import com.longtailvideo.jwplayer.core.events.dispatchers.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlayerEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlayerStateDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;

/**
 * One dispatcher for each event group of the player. The player holds two: one for its internal
 * listeners and one for the public API.
 */
public final class DispatcherHolder {
    /**
     * The three typed fields hold subclasses that add no members, so they behave exactly like the
     * plain EventDispatcher fields.
     */
    public final PlayerEventDispatcher playerEvents = new PlayerEventDispatcher();
    public final PlayerStateDispatcher playerStateEvents = new PlayerStateDispatcher();
    public final AdEventDispatcher adEvents = new AdEventDispatcher();
    public final EventDispatcher stateEvents = new EventDispatcher();
    public final EventDispatcher playbackEvents = new EventDispatcher();
    public final EventDispatcher playlistEvents = new EventDispatcher();
    public final EventDispatcher errorEvents = new EventDispatcher();
    public final EventDispatcher viewEvents = new EventDispatcher();
    public final EventDispatcher displayEvents = new EventDispatcher();
    public final EventDispatcher captionsEvents = new EventDispatcher();
    public final EventDispatcher qualityEvents = new EventDispatcher();
    public final EventDispatcher audioTrackEvents = new EventDispatcher();
    public final EventDispatcher timelineEvents = new EventDispatcher();
    public final EventDispatcher controlbarEvents = new EventDispatcher();
}
