/*
 * Carries only the player. No error detail is stored here.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class ErrorEvent extends Event {
    public ErrorEvent(JWPlayer player) {
        super(player);
    }
}
