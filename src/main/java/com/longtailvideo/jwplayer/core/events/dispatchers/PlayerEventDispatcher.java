package com.longtailvideo.jwplayer.core.events.dispatchers;

import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;

/**
 * The dispatcher of the player's own events; UiManager2 dispatches CONTROLS on it.
 */
public class PlayerEventDispatcher extends EventDispatcher {
}
