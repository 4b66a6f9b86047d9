package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class AdBreakEndEvent {
    public AdBreakEndEvent(JWPlayer player) {
    }
}
