/*
 * Abstract playback API the UI drives: an implementation changes player state through play, pause,
 * playItem and the loaders, and reports whether metadata should show.
 */
package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * The playback controls the UI layer calls. setupState holds the config that was loaded last.
 */
public abstract class PlayerController {
    /**
     * One holder per controller that is never replaced; its playerConfig stays null until an
     * implementation's loadConfig stores one.
     */
    public final SetupState setupState = new SetupState();

    public abstract void play();

    public abstract void pause();

    public abstract void playItem(int index);

    public abstract void loadConfig(PlayerConfig playerConfig);

    public abstract void loadPlaylistItemJson(String playlistItemJson);

    public abstract void setPlaybackRate(float playbackRate);

    public abstract boolean shouldShowMetadata();

    public static final class SetupState {
        public PlayerConfig playerConfig;
    }
}
