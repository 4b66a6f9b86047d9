/*
 * Submenu view model for quality levels, tied to UiGroup.SETTINGS_QUALITY_SUBMENU. Its constructor
 * hands only the event handler and the presenter to SelectionViewModel, and discards the player,
 * the quality events and the playlist events it receives.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.ui.UiPresenter;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

/**
 * Settings submenu of the quality levels. It has no items until the engine reports some.
 */
public final class QualitySubmenu extends SelectionViewModel<String> {
    /**
     * Initialised to false and never set in this class, so getHasRates always returns a LiveData
     * holding false here.
     */
    private final MutableLiveData<Boolean> hasItems = new MutableLiveData<>(false);

    public QualitySubmenu(PlayerController player, EventDispatcher qualityEvents, PlaylistEventHandler playlistEvents,
            UiEventHandler events, UiPresenter presenter) {
        super(events, UiGroup.SETTINGS_QUALITY_SUBMENU, presenter);
    }

    @Override
    public LiveData<Boolean> getHasRates() {
        return hasItems;
    }
}
