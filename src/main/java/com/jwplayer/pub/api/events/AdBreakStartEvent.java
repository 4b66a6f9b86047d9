/*
 * Marks the start of an ad break and carries only the firing player.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class AdBreakStartEvent extends Event {
    public AdBreakStartEvent(JWPlayer player) {
        super(player);
    }
}
