package com.longtailvideo.jwplayer.core.events.dispatchers;

import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;

/**
 * The dispatcher of the player's state events; UiManager2 hands it on as a playlist event handler.
 */
public class PlayerStateDispatcher extends EventDispatcher {
}
