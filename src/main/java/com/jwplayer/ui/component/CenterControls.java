/*
 * View model of the center controls. Of its many constructor arguments it keeps only the
 * casting-menu listener. It passes the general event dispatcher, the presenter, the state tracker
 * and the container to BaseUiComponent, and it ignores the rest, including the player, the ad
 * break and the other handlers.
 */
package com.jwplayer.ui.component;

import com.jwplayer.ui.UiManager;
import com.jwplayer.ui.UiManager2;
import com.jwplayer.ui.UiPresenter;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.AdvertisingEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.TimeEventHandler;

/**
 * The controls in the middle of the player, the cast button among them.
 */
public final class CenterControls extends BaseUiComponent {
    /**
     * Public and final, so the listener is fixed at construction and can be read by whoever holds
     * the component.
     */
    public final UiManager2.CastingMenuListener castingMenuListener;

    public CenterControls(UiStateTracker uiState, PlayerController player, EventDispatcher errorEvents, EventDispatcher events,
            PlaybackEventHandler playbackEvents, PlaylistEventHandler playlistEvents, TimeEventHandler timeEvents,
            AdvertisingEventHandler adEvents, EventDispatcher viewEvents, EventDispatcher displayEvents, UiPresenter presenter,
            UiManager uiContainer, AdBreakViewModel adBreak, UiManager2.CastingMenuListener castingMenuListener) {
        // The events argument, not errorEvents or displayEvents, is the dispatcher handed to the
        // base class.
        super(events, presenter, uiState, uiContainer);
        this.castingMenuListener = castingMenuListener;
    }
}
