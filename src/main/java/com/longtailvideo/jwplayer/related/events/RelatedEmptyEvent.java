package com.longtailvideo.jwplayer.related.events;

/**
 * The related feed has no items.
 */
public final class RelatedEmptyEvent {
}
