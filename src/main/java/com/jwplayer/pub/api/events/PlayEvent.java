/*
 * A play notification whose only data is the firing player.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PlayEvent extends Event {
    public PlayEvent(JWPlayer player) {
        super(player);
    }
}
