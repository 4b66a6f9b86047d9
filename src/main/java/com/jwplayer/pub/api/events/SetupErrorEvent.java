package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class SetupErrorEvent {
    public SetupErrorEvent(JWPlayer player) {
    }
}
