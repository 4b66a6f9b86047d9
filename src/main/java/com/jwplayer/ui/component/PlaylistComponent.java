/*
 * Playlist screen view model that ties its visibility to the hiding components. Every setVisible
 * call also disables all of them when the screen is shown and enables them when it is hidden.
 * attach closes the screen through Component's setVisible directly, which bypasses that loop.
 * notifyOpened and notifyClosed append text lines to reports in call order.
 */
package com.jwplayer.ui.component;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiComponents;
import com.longtailvideo.jwplayer.core.AssetLoader;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.PlayerStateProvider;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist screen. It starts closed once set up; the hiding components are disabled while it
 * is shown. Opening and closing are reported with how and where they happened.
 */
public final class PlaylistComponent extends BaseViewModel {
    public final List<String> reports = new ArrayList<>();
    private final List<UiComponent> hidingComponents;

    public PlaylistComponent(UiEventHandler events, EventDispatcher playerStateEvents, PlaylistEventHandler playlistEvents,
            PlaybackEventHandler playbackEvents, EventDispatcher viewEvents, PlayerController player,
            PlayerStateProvider playerStateProvider, List<UiComponent> hidingComponents, AssetLoader assetLoader) {
        super(events);
        // Kept by reference, so components added to the list later are toggled as well.
        this.hidingComponents = hidingComponents;
    }

    @Override
    public void attach(PlayerConfig playerConfig) {
        super.attach(playerConfig);
        // Closed, leaving the hiding components as they are
        super.setVisible(false);
    }

    @Override
    public void setVisible(Boolean visible) {
        super.setVisible(visible);
        // disable() also arrives here with false, so disabling the playlist re-enables the hiding
        // components. A null visible throws a NullPointerException when it is unboxed.
        UiComponents.setAllDisabled(hidingComponents, visible);
    }

    /**
     * For example, notifyOpened("click", "controlbar") adds "opened click controlbar". A null
     * argument appears as the text null.
     */
    public void notifyOpened(String method, String ui) {
        reports.add("opened " + method + " " + ui);
    }

    public void notifyClosed(String method) {
        reports.add("closed " + method);
    }
}
