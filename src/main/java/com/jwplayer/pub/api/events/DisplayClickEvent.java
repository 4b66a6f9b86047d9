package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class DisplayClickEvent {
    public DisplayClickEvent(JWPlayer player) {
    }
}
