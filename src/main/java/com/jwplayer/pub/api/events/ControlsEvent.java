package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class ControlsEvent {
    private final boolean controls;

    public ControlsEvent(JWPlayer player, boolean controls) {
        this.controls = controls;
    }

    public boolean getControls() {
        return controls;
    }
}
