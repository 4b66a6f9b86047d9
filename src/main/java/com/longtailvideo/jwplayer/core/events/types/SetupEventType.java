/*
 * Setup keys; EventDispatcher's SETUP call alone ignores the event passed.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Setup events: setup done, setup failed, player ready.
 */
public enum SetupEventType {
    SETUP, SETUP_ERROR, READY
}
