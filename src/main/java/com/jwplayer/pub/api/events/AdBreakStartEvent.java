package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class AdBreakStartEvent {
    public AdBreakStartEvent(JWPlayer player) {
    }
}
