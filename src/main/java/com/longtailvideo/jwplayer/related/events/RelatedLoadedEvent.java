/*
 * Carries related items to listeners and stores the list as passed; DiscoveryController builds it
 * only for non-empty results.
 */
package com.longtailvideo.jwplayer.related.events;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

/**
 * The related feed has loaded these items.
 */
public final class RelatedLoadedEvent {
    public final List<PlaylistItem> playlist;

    public RelatedLoadedEvent(List<PlaylistItem> playlist) {
        this.playlist = playlist;
    }
}
