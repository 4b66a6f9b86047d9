package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PlayEvent {
    public PlayEvent(JWPlayer player) {
    }
}
