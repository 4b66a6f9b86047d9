package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class BeforePlayEvent {
    public BeforePlayEvent(JWPlayer player) {
    }
}
