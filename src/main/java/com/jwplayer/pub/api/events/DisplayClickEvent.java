/*
 * A click on the display, carrying no data beyond the player.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class DisplayClickEvent extends Event {
    public DisplayClickEvent(JWPlayer player) {
        super(player);
    }
}
