package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class TimeEvent {
    private final double duration;

    public TimeEvent(JWPlayer player, double duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }
}
