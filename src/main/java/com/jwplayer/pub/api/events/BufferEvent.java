/*
 * A buffering notification with no data besides the source player.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class BufferEvent extends Event {
    public BufferEvent(JWPlayer player) {
        super(player);
    }
}
