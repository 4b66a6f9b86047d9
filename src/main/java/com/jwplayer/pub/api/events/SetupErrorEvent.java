/*
 * A setup failure, carrying the player and nothing more.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class SetupErrorEvent extends Event {
    public SetupErrorEvent(JWPlayer player) {
        super(player);
    }
}
