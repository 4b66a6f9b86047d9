package com.longtailvideo.jwplayer.core.events.dispatchers;

import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;

/**
 * The dispatcher of the player's ad events.
 */
public class AdEventDispatcher extends EventDispatcher {
}
