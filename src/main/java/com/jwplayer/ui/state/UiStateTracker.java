/*
 * Turns setup, playback, playlist and ad events into a single UiState LiveData plus an ad-break
 * flag. The constructor registers this object with all four event handlers. The state starts at
 * UNSET and then follows whichever event arrived last: setup gives IDLE, play PLAYING, pause
 * PAUSED, buffer LOADING, idle IDLE, either error ERROR, playlist completion COMPLETE, and the end
 * of an ad break PLAYING. The flag is set by ad break start and cleared by ad break end, a new
 * playlist item or setup.
 */
package com.jwplayer.ui.state;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.core.events.listeners.internal.OnSetupListener;
import com.jwplayer.pub.api.UiState;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.core.events.handlers.AdvertisingEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.SetupEventHandler;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;

public final class UiStateTracker implements OnSetupListener, AdvertisingEvents.OnAdBreakEndListener,
        AdvertisingEvents.OnAdBreakStartListener, VideoPlayerEvents.OnBufferListener, VideoPlayerEvents.OnErrorListener,
        VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnPlayListener,
        VideoPlayerEvents.OnPlaylistCompleteListener, VideoPlayerEvents.OnPlaylistItemListener,
        VideoPlayerEvents.OnSetupErrorListener {

    /**
     * Public and mutable; the constructor sets it to UNSET, so observers see a value before any
     * event.
     */
    public MutableLiveData<UiState> uiState = new MutableLiveData<>();
    // True while an ad break is running
    public boolean adBreakActive;

    public UiStateTracker(SetupEventHandler setupEvents, PlaybackEventHandler playbackEvents, PlaylistEventHandler
            playlistEvents, AdvertisingEventHandler adEvents) {
        uiState.setValue(UiState.UNSET);

        setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        setupEvents.addListener(SetupEventType.SETUP, this);
        playbackEvents.addListener(PlaybackEventType.ERROR, this);
        playbackEvents.addListener(PlaybackEventType.PLAY, this);
        playbackEvents.addListener(PlaybackEventType.PAUSE, this);
        playbackEvents.addListener(PlaybackEventType.IDLE, this);
        playbackEvents.addListener(PlaybackEventType.BUFFER, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        adEvents.addListener(AdvertisingEventType.AD_BREAK_START, this);
        adEvents.addListener(AdvertisingEventType.AD_BREAK_END, this);
    }

    @Override
    public void onSetupError(SetupErrorEvent event) {
        // Setup errors and playback errors both map to ERROR; a later event replaces it, since no
        // handler checks the current state.
        this.uiState.setValue(UiState.ERROR);
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent event) {
        // Ad break start only sets the flag; uiState keeps whatever value it had.
        adBreakActive = true;
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent event) {
        adBreakActive = false;
        // Ending an ad break reports PLAYING regardless of the state before the break; for
        // example, PAUSED before the break still becomes PLAYING here.
        this.uiState.setValue(UiState.PLAYING);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item clears any flag left from the previous item and leaves uiState
        // unchanged.
        adBreakActive = false;
    }

    @Override
    public void onPlay(PlayEvent event) {
        this.uiState.setValue(UiState.PLAYING);
    }

    @Override
    public void onPause(PauseEvent event) {
        this.uiState.setValue(UiState.PAUSED);
    }

    @Override
    public void onSetup() {
        // Setup resets both the state, to IDLE, and the ad flag.
        this.uiState.setValue(UiState.IDLE);
        adBreakActive = false;
    }

    @Override
    public void onIdle(IdleEvent event) {
        this.uiState.setValue(UiState.IDLE);
    }

    @Override
    public void onError(ErrorEvent event) {
        this.uiState.setValue(UiState.ERROR);
    }

    @Override
    public void onPlaylistComplete(PlaylistCompleteEvent event) {
        this.uiState.setValue(UiState.COMPLETE);
    }

    @Override
    public void onBuffer(BufferEvent event) {
        // Buffering shows as LOADING until a play, pause or other event replaces it.
        this.uiState.setValue(UiState.LOADING);
    }
}
