/*
 * Implements the controller by recording each call in public fields. play, pause and playItem move
 * state, loadConfig resets the index and the state, and the setters store their values.
 * shouldShowMetadata and the playerController provider both read state, so they follow every call.
 */
package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * Stand-in for the playback engine: no decoding, rendering or network. It keeps the state that
 * the calls change and reports it; it dispatches no events, the player does that.
 */
public class PlayerCore extends PlayerController {
    public final AssetLoader assetLoader = new AssetLoader();
    /**
     * The lambda reads state on each call, so it reports the current value, not the value at
     * construction.
     */
    public final PlayerStateProvider playerController = () -> this.state;
    public PlayerState state = PlayerState.IDLE;
    public int playlistIndex;
    public String playlistItemJson;
    public float playbackRate = 1f;

    @Override
    public void play() {
        state = PlayerState.PLAYING;
    }

    @Override
    public void pause() {
        state = PlayerState.PAUSED;
    }

    @Override
    public void playItem(int index) {
        playlistIndex = index;
        state = PlayerState.PLAYING;
    }

    /**
     * Loading a config stops playback and starts again at its first item.
     */
    @Override
    public void loadConfig(PlayerConfig playerConfig) {
        setupState.playerConfig = playerConfig;
        playlistIndex = 0;
        state = PlayerState.IDLE;
    }

    @Override
    public void loadPlaylistItemJson(String playlistItemJson) {
        this.playlistItemJson = playlistItemJson;
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
    }

    /**
     * Title, description and poster show while nothing plays.
     */
    @Override
    public boolean shouldShowMetadata() {
        // Only PLAYING hides metadata: after play() this returns false, and after pause() or
        // loadConfig() it returns true.
        return state != PlayerState.PLAYING;
    }
}
