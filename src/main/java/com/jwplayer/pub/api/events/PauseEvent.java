package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PauseEvent {
    public PauseEvent(JWPlayer player) {
    }
}
