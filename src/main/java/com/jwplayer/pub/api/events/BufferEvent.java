package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class BufferEvent {
    public BufferEvent(JWPlayer player) {
    }
}
