/*
 * Backs the related-content discovery overlay and the component that opens it. Playlist and
 * related-content events fill playlistItems, and whichever source filled it last sets isShelfMode:
 * a PLAYLIST event clears it, and a loaded related list sets it. Pausing with a non-empty list
 * opens the overlay and reports it to the DiscoveryController, while play and any new playlist
 * item close it. The component can only show while both fullscreen and the control bar are
 * visible, and the overlay views additionally need displayVisible to be true and the component to
 * be enabled.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.api.serialization.json.JsonHelperProvider;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.ControlBarVisibilityEvent;
import com.jwplayer.pub.api.events.FirstFrameEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.ViewableEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiComponents;
import com.jwplayer.ui.UiManager;
import com.jwplayer.ui.UiPresenter;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.FullscreenEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.ViewabilityEventHandler;
import com.longtailvideo.jwplayer.core.events.types.FullscreenEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;
import com.longtailvideo.jwplayer.core.events.types.ViewabilityEventType;
import com.longtailvideo.jwplayer.related.DiscoveryController;
import com.longtailvideo.jwplayer.related.events.RelatedEmptyEvent;
import com.longtailvideo.jwplayer.related.events.RelatedLoadedEvent;
import com.longtailvideo.jwplayer.utils.NullUtils;

import java.util.ArrayList;
import java.util.List;

public final class RelatedPlaylistViewModel extends BaseUiComponent implements VideoPlayerEvents.OnControlBarVisibilityListener, VideoPlayerEvents.OnFirstFrameListener,
  VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistItemListener,
  VideoPlayerEvents.OnPlaylistListener, VideoPlayerEvents.OnViewableListener, DiscoveryController.RelatedListener {
    public boolean viewable;
    public MutableLiveData<List<PlaylistItem>> playlistItems;
    public MutableLiveData<Boolean> relatedVisible;
    /**
     * Passed unchanged, together with relatedPlaylist, to the discovery reporting calls.
     */
    public int playlistIndex;
    public List<PlaylistItem> relatedPlaylist;
    public DiscoveryController discovery;
    /**
     * Cached from CONTROLBAR_VISIBILITY and FULLSCREEN events because updateVisibility needs both
     * at once. Both start false, so the component stays hidden until each event has reported true.
     */
    private boolean isControlBarVisible;
    private boolean isFullscreen;
    private PlaylistEventHandler playlistEvents;
    private ViewabilityEventHandler viewabilityEvents;
    private PlaybackEventHandler playbackEvents;
    private FullscreenEventHandler fullscreenEvents;
    private PlayerController player;
    /**
     * True after related content loads and false after a PLAYLIST event; it selects which branch
     * playRelatedItem takes.
     */
    private boolean isShelfMode;
    private List<UiComponent> relatedViews;

    public RelatedPlaylistViewModel(EventDispatcher events, UiPresenter presenter, UiStateTracker uiState, UiManager uiContainer,
                                    PlaylistEventHandler playlistEvents, ViewabilityEventHandler viewabilityEvents,
                                    PlaybackEventHandler playbackEvents, FullscreenEventHandler fullscreenEvents,
                                    PlayerController player, DiscoveryController discovery, List<UiComponent> relatedViews) {
        super(events, presenter, uiState, uiContainer);
        this.playlistEvents = playlistEvents;
        this.viewabilityEvents = viewabilityEvents;
        this.playbackEvents = playbackEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.player = player;
        this.discovery = discovery;
        this.relatedViews = relatedViews;
        // Starts as an empty list rather than null, so onPause can call size() before any playlist
        // arrives.
        this.playlistItems = new MutableLiveData<>(new ArrayList<>());
        this.relatedVisible = new MutableLiveData<>();
    }

    @Override
    public void attach(PlayerConfig playerConfig) {
        super.attach(playerConfig);
        this.discovery.addListener(this);
        this.playbackEvents.addListener(PlaybackEventType.PAUSE, this);
        this.playbackEvents.addListener(PlaybackEventType.PLAY, this);
        this.playbackEvents.addListener(PlaybackEventType.FIRST_FRAME, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        this.viewabilityEvents.addListener(ViewabilityEventType.VIEWABLE, this);
        this.events.addListener(UiEventType.CONTROLBAR_VISIBILITY, this);
        this.fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        // A config without a playlist leaves the current list, which is empty at first, in place.
        List<PlaylistItem> playerConfigPlaylist = playerConfig.getPlaylist();
        if (playerConfigPlaylist != null) {
            this.playlistItems.setValue(playerConfigPlaylist);
        }

    }

    /**
     * Shows the overlay views first, then marks discovery open with the given action and reports
     * the impression using the last known viewability.
     */
    public void showDiscovery(String action, String description) {
        this.updateRelatedVisibility(true);
        this.discovery.setOpen(true, action);
        this.discovery.reportShown(description, "overlay", this.playlistIndex, this.relatedPlaylist, this.viewable, -1);
    }

    public void hideDiscovery(String action) {
        this.updateRelatedVisibility(false);
        this.discovery.setOpen(false, action);
    }

    private void updateRelatedVisibility(boolean visible) {
        if (visible) {
            this.uiContainer.onRelatedShown();
        } else {
            this.uiContainer.onRelatedHidden();
        }

        // The overlay views show only if the caller asked for them, displayVisible is true (null
        // counts as false) and the component is not disabled. For example, showDiscovery while
        // displayVisible is null leaves them hidden. The container's shown or hidden callback
        // above still fires based on the request alone.
        boolean newRelatedVisibility = visible && NullUtils.valueOrDefault(this.displayVisible.getValue(), false) && !this.disabled;
        UiComponents.setVisible(this.relatedViews, newRelatedVisibility);
        this.relatedVisible.setValue(newRelatedVisibility);
    }

    public void playRelatedItem(int index) {
        // Outside shelf mode the index is handed straight to PlayerController.playItem.
        if (!this.isShelfMode) {
            this.player.playItem(index);
            this.hideDiscovery("play");
        } else {
            // In shelf mode the index selects from playlistItems, and the chosen item replaces the
            // session. A one-item config keeps the discovery related settings, then the item's
            // JSON is loaded and playback is started.
            PlaylistItem selectedVideoItem = this.playlistItems.getValue().get(index);
            this.discovery.reportItemClick("shelf", this.playlistIndex, this.relatedPlaylist, selectedVideoItem, this.viewable);
            // indexOf returns the first equal item, so for a list of unique items this equals
            // index, e.g. 2 for index 2.
            this.discovery.reportItemPlay(-1, selectedVideoItem, this.playlistItems.getValue().indexOf(selectedVideoItem));
            this.hideDiscovery("play");
            List<PlaylistItem> videoItem = new ArrayList<>();
            videoItem.add(selectedVideoItem);
            PlayerConfig playerConfig = new PlayerConfig.Builder().playlist(videoItem).relatedConfig(this.discovery.relatedConfig).build();
            this.player.loadConfig(playerConfig);
            String playlistItemJson = JsonHelperProvider.providePlaylistItemJsonHelperInstance().toJson(selectedVideoItem).toString();
            this.player.loadPlaylistItemJson(playlistItemJson);
            this.player.play();
        }

    }

    @Override
    public void detach() {
        super.detach();
        // Mirrors the discovery listener and the eight event registrations made in attach.
        this.discovery.removeListener(this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        this.viewabilityEvents.removeListener(ViewabilityEventType.VIEWABLE, this);
        this.playbackEvents.removeListener(PlaybackEventType.PAUSE, this);
        this.playbackEvents.removeListener(PlaybackEventType.PLAY, this);
        this.playbackEvents.removeListener(PlaybackEventType.FIRST_FRAME, this);
        this.events.removeListener(UiEventType.CONTROLBAR_VISIBILITY, this);
        this.fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public void dispose() {
        super.dispose();
        // detach uses playlistEvents and the discovery controller, so it must run before dispose.
        this.playlistEvents = null;
        this.viewabilityEvents = null;
        this.player = null;
    }

    @Override
    public void onPlaylist(PlaylistEvent event) {
        // A fresh playlist leaves shelf mode, so later picks go through playItem by index.
        this.isShelfMode = false;
        this.playlistItems.setValue(event.getPlaylist());
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new item closes the overlay and hides the component until its first frame.
        this.updateRelatedVisibility(false);
        this.updateVisibility(false);
    }

    @Override
    public void onRelatedLoaded(RelatedLoadedEvent event) {
        this.isShelfMode = true;
        // Shelf mode is entered even when the loaded playlist is null; the list then keeps its
        // previous contents.
        if (event.playlist != null) {
            this.playlistItems.setValue(event.playlist);
        }

    }

    @Override
    public void onRelatedEmpty(RelatedEmptyEvent event) {
    }

    @Override
    public void onViewable(ViewableEvent event) {
        this.viewable = event.getViewability();
    }

    @Override
    public void onPause(PauseEvent event) {
        // Pausing with nothing to recommend does not open the overlay.
        if (this.playlistItems.getValue().size() > 0) {
            this.showDiscovery("on_pause", "discoveryOnPause");
        }

    }

    @Override
    public void onPlay(PlayEvent event) {
        this.hideDiscovery("play");
    }

    @Override
    public void onFirstFrame(FirstFrameEvent event) {
        this.updateVisibility(true);
    }

    @Override
    public void setVisible(Boolean displayValue) {
        super.setVisible(displayValue);
        // Making the component visible also hides the overlay views and tells the container they
        // are hidden.
        if (displayValue) {
            this.updateRelatedVisibility(false);
        }

    }

    @Override
    public void updateVisibility(Boolean visible) {
        // Every caller's value is ANDed with both cached flags, e.g. onFirstFrame passing true
        // while not in fullscreen still hides the component.
        super.updateVisibility(this.isFullscreen && this.isControlBarVisible && visible);
    }

    @Override
    public void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarEvent) {
        this.isControlBarVisible = controlBarEvent.isVisible();
        // Passing the flag itself makes the result isFullscreen && isControlBarVisible; the same
        // holds for onFullscreen below.
        this.updateVisibility(this.isControlBarVisible);
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        this.isFullscreen = event.getFullscreen();
        this.updateVisibility(this.isFullscreen);
    }

    /**
     * Passes null for every base dependency and leaves this class's handlers and discovery
     * controller null, so attach or detach on such an instance would throw NullPointerException.
     */
    protected RelatedPlaylistViewModel() {
        super(null, null, null, null);
    }
}
