/*
 * Carries the player and one PlaylistItem, kept by reference and returned as is. The item itself
 * may hold null fields.
 */
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class PlaylistItemEvent extends Event {
    private final PlaylistItem playlistItem;

    public PlaylistItemEvent(JWPlayer player, PlaylistItem playlistItem) {
        super(player);
        this.playlistItem = playlistItem;
    }

    public PlaylistItem getPlaylistItem() {
        return playlistItem;
    }
}
