/*
 * Holds a video's title, description and image strings, each set once in the constructor and
 * possibly null. PlaylistItemJsonHelper reads all three to build its JSON.
 */
package com.jwplayer.pub.api.media.playlists;

/**
 * One video of a playlist. Any field may be null.
 */
public final class PlaylistItem {
    private final String title;
    private final String description;
    private final String image;

    public PlaylistItem(String title, String description, String image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
