package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class FirstFrameEvent {
    public FirstFrameEvent(JWPlayer player) {
    }
}
