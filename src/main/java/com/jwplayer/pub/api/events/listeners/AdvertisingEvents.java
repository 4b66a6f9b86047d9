/*
 * Groups three single-method listener interfaces for ad-related events. Each one extends
 * EventListener and takes its matching event type, so a lambda can implement any one of them.
 */
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BeforePlayEvent;

import java.util.EventListener;

/**
 * Listeners of the player's ad events, one method each.
 */
public interface AdvertisingEvents {
    interface OnAdBreakEndListener extends EventListener {
        void onAdBreakEnd(AdBreakEndEvent event);
    }

    interface OnAdBreakStartListener extends EventListener {
        void onAdBreakStart(AdBreakStartEvent event);
    }

    /**
     * Takes a BeforePlayEvent, which carries nothing but the player.
     */
    interface OnBeforePlayListener extends EventListener {
        void onBeforePlay(BeforePlayEvent event);
    }
}
