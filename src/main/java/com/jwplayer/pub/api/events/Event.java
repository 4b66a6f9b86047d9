/*
 * Base of all player events. Subclasses pass the firing player to this constructor, and getPlayer
 * returns it unchanged.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * An event of the player; it carries the player that fired it.
 */
public abstract class Event {
    private final JWPlayer player;

    public Event(JWPlayer player) {
        this.player = player;
    }

    public JWPlayer getPlayer() {
        return player;
    }
}
