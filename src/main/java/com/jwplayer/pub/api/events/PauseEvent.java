/*
 * A pause notification whose only data is the firing player.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PauseEvent extends Event {
    public PauseEvent(JWPlayer player) {
        super(player);
    }
}
