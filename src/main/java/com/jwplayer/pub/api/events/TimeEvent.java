/*
 * Carries the player and a duration as a double, set once and never changed.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class TimeEvent extends Event {
    private final double duration;

    public TimeEvent(JWPlayer player, double duration) {
        super(player);
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }
}
