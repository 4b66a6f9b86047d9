/*
 * Next-up card view model whose visibility depends on a disabled flag. setDisabled only records
 * the flag, and setVisible passes "visible and not disabled" to Component, so a disabled card is
 * always set invisible. Disabling does not hide a card that is already shown.
 * BaseViewModel.disable follows up with setVisible(false) to do that. Re-enabling does not show
 * the card again until setVisible is called.
 */
package com.jwplayer.ui.component;

import com.jwplayer.ui.UiComponent;
import com.longtailvideo.jwplayer.core.AssetLoader;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.TimeEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

/**
 * The card that announces the next playlist item. Menus disable it while they are shown.
 */
public final class NextUpComponent extends BaseViewModel implements UiComponent {
    private boolean disabled;

    public NextUpComponent(UiEventHandler events, EventDispatcher playerStateEvents, TimeEventHandler timeEvents,
            PlaylistEventHandler playlistEvents, PlayerController player, AssetLoader assetLoader) {
        super(events);
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    // A disabled card stays hidden whatever visibility is requested
    @Override
    public void setVisible(Boolean visible) {
        // A null visible would throw a NullPointerException when it is unboxed here.
        super.setVisible(visible && !disabled);
    }
}
