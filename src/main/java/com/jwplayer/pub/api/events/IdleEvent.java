/*
 * A state notification holding nothing beyond the source player.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class IdleEvent extends Event {
    public IdleEvent(JWPlayer player) {
        super(player);
    }
}
