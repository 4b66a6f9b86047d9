/*
 * Keys for ad listeners; each constant has its own listener call in EventDispatcher.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Ad events: an ad break starts or ends, or playback is about to start.
 */
public enum AdvertisingEventType {
    AD_BREAK_START, AD_BREAK_END, BEFORE_PLAY
}
