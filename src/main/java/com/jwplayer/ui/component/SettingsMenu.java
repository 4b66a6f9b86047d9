/*
 * Coordinates the settings menu. Showing or hiding it also sets the disabled state of the given
 * hiding components to the same value. openSubmenu makes one submenu visible by matching its
 * UiGroup against the one asked for.
 */
package com.jwplayer.ui.component;

import android.os.Handler;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiComponents;
import com.jwplayer.ui.UiPresenter;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.PlayerStateProvider;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

import java.util.Arrays;
import java.util.List;

/**
 * The settings menu and its four submenus. The hiding components are disabled while it is shown.
 */
public final class SettingsMenu extends BaseViewModel {
    private final List<SelectionViewModel<?>> submenus;
    private final List<UiComponent> hidingComponents;

    public SettingsMenu(UiEventHandler events, PlaylistEventHandler playlistEvents, EventDispatcher viewEvents,
            QualitySubmenu qualitySubmenu, CaptionsSubmenu captionsSubmenu, AudioTracksSubmenu audioTracksSubmenu,
            PlaybackRateViewModel playbackRateSubmenu, Handler handler, PlayerController player,
            PlayerStateProvider playerStateProvider, List<UiComponent> hidingComponents, UiPresenter presenter) {
        super(events);
        // The order is fixed: quality, captions, audio tracks, playback rate. Arrays.asList gives
        // a fixed-size list, so submenus cannot be added or removed later.
        this.submenus = Arrays.asList(qualitySubmenu, captionsSubmenu, audioTracksSubmenu, playbackRateSubmenu);
        this.hidingComponents = hidingComponents;
    }

    @Override
    public void setVisible(Boolean visible) {
        super.setVisible(visible);
        // Runs after the base update, so showing the menu (true) disables every hiding component
        // and hiding it (false) enables them again.
        UiComponents.setAllDisabled(hidingComponents, visible);
    }

    /**
     * Shows the submenu of group and hides the other three.
     */
    public void openSubmenu(UiGroup group) {
        for (SelectionViewModel<?> submenu : submenus) {
            // Enum identity decides: the submenu whose group equals the argument gets true and all
            // others get false, so a group that matches none hides all four.
            submenu.setVisible(submenu.group == group);
        }
    }
}
