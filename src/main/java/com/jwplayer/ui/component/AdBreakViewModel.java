/*
 * Tracks whether an ad break is in progress and exposes it to the view as adBreakActive LiveData.
 * The flag is set true on AD_BREAK_START and false on AD_BREAK_END or on any new playlist item.
 * Unlike components that subscribe in attach, this one registers its three listeners in the
 * constructor and removes them in dispose, so it hears these events for its whole lifetime.
 * Display clicks from the view become DisplayClickEvent objects that are sent to both the internal
 * and the public UI handlers.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.DisplayClickEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.core.events.handlers.AdvertisingEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;

public final class AdBreakViewModel extends BaseViewModel implements
  JWPlayer.PlayerInitializationListener,
  AdvertisingEvents.OnAdBreakEndListener,
  AdvertisingEvents.OnAdBreakStartListener,
  VideoPlayerEvents.OnPlaylistItemListener {
    private UiEventHandler pubEvents;
    private final PlaylistEventHandler playlistEvents;
    private AdvertisingEventHandler adEvents;
    /**
     * Starts as true, then the constructor calls updateVisibility(false); setDisplayVisible
     * changes it later.
     */
    public MutableLiveData<Boolean> displayVisible;
    public MutableLiveData<Boolean> adBreakActive;
    /**
     * Replaced by onPlayerInitialized, so clicks report whichever player instance was delivered
     * last; it is nulled in dispose.
     */
    private JWPlayer player;

    public AdBreakViewModel(UiEventHandler events,
                     UiEventHandler pubEvents,
                     PlaylistEventHandler playlistEvents,
                     AdvertisingEventHandler adEvents,
                     JWPlayer player) {
        super(events);
        this.pubEvents = pubEvents;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.player = player;

        displayVisible = new MutableLiveData<>();
        displayVisible.setValue(true);
        updateVisibility(Boolean.FALSE);

        adBreakActive = new MutableLiveData<>();
        adBreakActive.setValue(false);

        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.adEvents.addListener(AdvertisingEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdvertisingEventType.AD_BREAK_END, this);
    }

    /**
     * The same event object goes to both handlers, internal first. pubEvents is null after
     * dispose, so this must not be called then.
     */
    public void dispatchDisplayClick() {
        DisplayClickEvent event = new DisplayClickEvent(this.player);
        events.dispatch(UiEventType.DISPLAY_CLICK, event);
        pubEvents.dispatch(UiEventType.DISPLAY_CLICK, event);
    }

    public void setDisplayVisible(boolean visible) {
        this.displayVisible.setValue(visible);
    }

    @Override
    public void onPlayerInitialized(JWPlayer player) {
        this.player = player;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.pubEvents = null;
        // These removals must mirror the three addListener calls in the constructor; a missed
        // removal would keep the disposed instance receiving events.
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.removeListener(AdvertisingEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdvertisingEventType.AD_BREAK_END, this);
        adEvents = null;
        player = null;
    }

    public boolean isPlayerAttached() {
        return playerAttached;
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent event) {
        adBreakActive.setValue(true);
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent event) {
        adBreakActive.setValue(false);
    }
    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new item clears the flag even when no AD_BREAK_END arrived for the previous one.
        adBreakActive.setValue(false);
    }
}
