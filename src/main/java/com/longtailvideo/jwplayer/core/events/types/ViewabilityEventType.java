/*
 * Single key for viewability listeners, routed by EventDispatcher to onViewable.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * The player view came into or out of view.
 */
public enum ViewabilityEventType {
    VIEWABLE
}
