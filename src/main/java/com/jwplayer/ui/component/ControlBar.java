/*
 * View model of the control bar. From its long constructor it keeps only the playlist toggle and
 * the settings-menu listener. It passes the events dispatcher, presenter, state tracker and
 * container to BaseUiComponent, and drops every other argument, including the handler, asset
 * loader, event bus, settings menu and casting events. It also implements the
 * player-initialization callback.
 */
package com.jwplayer.ui.component;

import android.os.Handler;

import com.jwplayer.events.EventBus;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.ui.UiManager;
import com.jwplayer.ui.UiManager2;
import com.jwplayer.ui.UiPresenter;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.AssetLoader;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.AdvertisingEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.TimeEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

/**
 * The control bar. Its settings and playlist buttons act through the listeners it holds.
 */
public final class ControlBar extends BaseUiComponent implements JWPlayer.PlayerInitializationListener {
    /**
     * Public and fixed at construction, so code that binds the view can read it directly from the
     * component.
     */
    public final UiManager2.PlaylistToggle playlistToggle;
    /**
     * Kept in the same way. The SettingsMenu argument itself is not stored.
     */
    public final UiManager2.SettingsMenuListener settingsMenuListener;

    public ControlBar(Handler handler, UiStateTracker uiState, PlayerController player, AssetLoader assetLoader,
            EventDispatcher errorEvents, PlaybackEventHandler playbackEvents, PlaylistEventHandler playlistEvents,
            EventDispatcher timelineEvents, EventDispatcher viewEvents, TimeEventHandler timeEvents,
            EventDispatcher captionsEvents, EventDispatcher controlbarEvents, EventDispatcher events,
            UiEventHandler publicEvents, AdvertisingEventHandler adEvents, UiManager2.PlaylistToggle playlistToggle,
            UiManager2.SettingsMenuListener settingsMenuListener, SettingsMenu settingsMenu, UiPresenter presenter,
            UiManager uiContainer, EventBus eventBus, AdBreakViewModel adBreak, CastingEventDispatcher castingEvents) {
        // Only the general events dispatcher reaches the base class. publicEvents,
        // controlbarEvents and the other event sources are not stored.
        super(events, presenter, uiState, uiContainer);
        this.playlistToggle = playlistToggle;
        this.settingsMenuListener = settingsMenuListener;
    }

    // Nothing of the control bar reads the player.
    @Override
    public void onPlayerInitialized(JWPlayer player) {
    }
}
