package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class ErrorEvent {
    public ErrorEvent(JWPlayer player) {
    }
}
