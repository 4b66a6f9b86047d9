/*
 * Holds the player's settings in final fields, filled only through the nested Builder. Each
 * builder setter stores its value and returns the builder for chaining, and build hands the
 * builder to the private constructor, which copies every field once. Defaults live in the
 * builder's field initialisers, not in the config. Arrays, lists and the UiConfig are stored by
 * reference, so later changes made through the object passed in show through the getters.
 */
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.EnumSet;
import java.util.List;

/**
 * The player's configuration. Unset, every UI group is displayed, title and description are
 * displayed, there are no playback rates and no playlist.
 */
public final class PlayerConfig {
    private final UiConfig uiConfig;
    private final boolean displayTitle;
    private final boolean displayDescription;
    /**
     * Defaults to an empty array, never null, unless the builder was given null explicitly.
     */
    private final double[] playbackRates;
    /**
     * Null when no playlist was set, so callers must handle null rather than expect an empty list.
     */
    private final List<PlaylistItem> playlist;
    private final RelatedConfig relatedConfig;

    private PlayerConfig(Builder builder) {
        this.uiConfig = builder.uiConfig;
        this.displayTitle = builder.displayTitle;
        this.displayDescription = builder.displayDescription;
        this.playbackRates = builder.playbackRates;
        this.playlist = builder.playlist;
        this.relatedConfig = builder.relatedConfig;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    public boolean getDisplayTitle() {
        return displayTitle;
    }

    public boolean getDisplayDescription() {
        return displayDescription;
    }

    public double[] getPlaybackRates() {
        return playbackRates;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public RelatedConfig getRelatedConfig() {
        return relatedConfig;
    }

    public static final class Builder {
        /**
         * Each builder gets its own EnumSet.allOf, so two builders never share one mutable set.
         */
        private UiConfig uiConfig = new UiConfig(EnumSet.allOf(UiGroup.class));
        private boolean displayTitle = true;
        private boolean displayDescription = true;
        private double[] playbackRates = new double[0];
        private List<PlaylistItem> playlist;
        private RelatedConfig relatedConfig;

        public Builder uiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public Builder displayTitle(boolean displayTitle) {
            this.displayTitle = displayTitle;
            return this;
        }

        public Builder displayDescription(boolean displayDescription) {
            this.displayDescription = displayDescription;
            return this;
        }

        public Builder playbackRates(double[] playbackRates) {
            this.playbackRates = playbackRates;
            return this;
        }

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder relatedConfig(RelatedConfig relatedConfig) {
            this.relatedConfig = relatedConfig;
            return this;
        }

        /**
         * Can be called more than once. Each call yields a new config that shares the same field
         * references.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
