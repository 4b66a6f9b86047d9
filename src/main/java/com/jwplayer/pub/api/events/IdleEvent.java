package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class IdleEvent {
    public IdleEvent(JWPlayer player) {
    }
}
