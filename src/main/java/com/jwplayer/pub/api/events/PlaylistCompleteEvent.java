package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PlaylistCompleteEvent {
    public PlaylistCompleteEvent(JWPlayer player) {
    }
}
