package com.jwplayer.events;

/**
 * The player's event bus. The UI layer hands it on and calls none of it.
 */
public final class EventBus {
}
