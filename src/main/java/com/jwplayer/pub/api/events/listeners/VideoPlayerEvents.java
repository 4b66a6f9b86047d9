/*
 * Collects one single-method listener interface per player event. Each extends the marker
 * interface EventListener and takes exactly its matching Event subclass, so an implementation,
 * often a lambda, receives the firing player plus that event's own data. The outer interface
 * declares no methods, so a class subscribes to several events by implementing several nested
 * interfaces. Nothing here registers or calls a listener.
 */
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.ControlBarVisibilityEvent;
import com.jwplayer.pub.api.events.ControlsEvent;
import com.jwplayer.pub.api.events.DisplayClickEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.FirstFrameEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaybackRateChangedEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.ViewableEvent;

import java.util.EventListener;

/**
 * Listeners of the player's playback, playlist, setup and UI events, one method each.
 */
public interface VideoPlayerEvents {
    interface OnBufferListener extends EventListener {
        void onBuffer(BufferEvent event);
    }

    /**
     * Receives a ControlBarVisibilityEvent, whose isVisible flag tells whether the bar is now
     * shown.
     */
    interface OnControlBarVisibilityListener extends EventListener {
        void onControlBarVisibilityChanged(ControlBarVisibilityEvent event);
    }

    /**
     * The getControls flag of ControlsEvent is the only data beyond the player.
     */
    interface OnControlsListener extends EventListener {
        void onControls(ControlsEvent event);
    }

    interface OnDisplayClickListener extends EventListener {
        void onDisplayClick(DisplayClickEvent event);
    }

    interface OnErrorListener extends EventListener {
        void onError(ErrorEvent event);
    }

    interface OnFirstFrameListener extends EventListener {
        void onFirstFrame(FirstFrameEvent event);
    }

    interface OnFullscreenListener extends EventListener {
        void onFullscreen(FullscreenEvent event);
    }

    interface OnIdleListener extends EventListener {
        void onIdle(IdleEvent event);
    }

    interface OnPauseListener extends EventListener {
        void onPause(PauseEvent event);
    }

    interface OnPlayListener extends EventListener {
        void onPlay(PlayEvent event);
    }

    /**
     * The new rate arrives as a double in PlaybackRateChangedEvent. No bounds are enforced on it.
     */
    interface OnPlaybackRateChangedListener extends EventListener {
        void onPlaybackRateChanged(PlaybackRateChangedEvent event);
    }

    interface OnPlaylistCompleteListener extends EventListener {
        void onPlaylistComplete(PlaylistCompleteEvent event);
    }

    /**
     * Gets a single PlaylistItem, whose title, description or image may be null.
     */
    interface OnPlaylistItemListener extends EventListener {
        void onPlaylistItem(PlaylistItemEvent event);
    }

    /**
     * Gets the whole list, by reference, unlike the single item that OnPlaylistItemListener
     * receives.
     */
    interface OnPlaylistListener extends EventListener {
        void onPlaylist(PlaylistEvent event);
    }

    interface OnReadyListener extends EventListener {
        void onReady(ReadyEvent event);
    }

    interface OnSetupErrorListener extends EventListener {
        void onSetupError(SetupErrorEvent event);
    }

    /**
     * TimeEvent carries the player and a duration, nothing else.
     */
    interface OnTimeListener extends EventListener {
        void onTime(TimeEvent event);
    }

    interface OnViewableListener extends EventListener {
        void onViewable(ViewableEvent event);
    }
}
