/*
 * Three playlist keys; EventDispatcher calls onPlaylist, onPlaylistItem or onPlaylistComplete for
 * them.
 */
package com.longtailvideo.jwplayer.core.events.types;

/**
 * Playlist events: a new playlist, a new item, the last item finished.
 */
public enum PlaylistEventType {
    PLAYLIST, PLAYLIST_ITEM, PLAYLIST_COMPLETE
}
