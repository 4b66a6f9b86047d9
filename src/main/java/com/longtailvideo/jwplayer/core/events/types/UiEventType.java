/*
 * UI keys, the only type that UiEventHandler lets callers dispatch as well as hear.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Events of the UI layer: display clicks, control bar and controls visibility.
 */
public enum UiEventType {
    DISPLAY_CLICK, CONTROLBAR_VISIBILITY, CONTROLS
}
