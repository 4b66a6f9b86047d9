package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class ReadyEvent {
    public ReadyEvent(JWPlayer player) {
    }
}
