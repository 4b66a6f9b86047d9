/*
 * Publishes the current playlist item's title, description and poster image as LiveData strings
 * and decides when the metadata overlay is visible. attach resets the strings to empty, takes the
 * title and description display flags from PlayerConfig, and subscribes to eight events across
 * five handlers; detach removes exactly those. Play, buffer and before-play events defer to
 * PlayerController.shouldShowMetadata, ready and playlist-complete force the overlay on, and a
 * setup error forces it off. Fullscreen changes override the display flags taken from the config.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.BeforePlayEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.AdvertisingEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.FullscreenEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.SetupEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.FullscreenEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;
import com.longtailvideo.jwplayer.utils.NullUtils;

public final class MetadataViewModel extends BaseViewModel
 implements AdvertisingEvents.OnBeforePlayListener,
  VideoPlayerEvents.OnBufferListener,
  VideoPlayerEvents.OnFullscreenListener,
  VideoPlayerEvents.OnPlayListener,
  VideoPlayerEvents.OnPlaylistCompleteListener,
  VideoPlayerEvents.OnPlaylistItemListener,
  VideoPlayerEvents.OnReadyListener,
  VideoPlayerEvents.OnSetupErrorListener {
    /**
     * Written on every playlist item. attach resets it and the other two strings to empty, so text
     * from before a reattach is cleared until the next playlist item arrives.
     */
    public MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Seeded from PlayerConfig.getDisplayTitle in attach, then overwritten by every fullscreen
     * event.
     */
    public MutableLiveData<Boolean> displayTitle = new MutableLiveData<>();
    public MutableLiveData<String> description = new MutableLiveData<>();
    public MutableLiveData<Boolean> displayDescription = new MutableLiveData<>();
    public MutableLiveData<String> posterImage = new MutableLiveData<>();
    /**
     * The handler fields are kept so that detach unsubscribes from the same instances used in
     * attach.
     */
    private PlaybackEventHandler playbackEvents;
    private PlaylistEventHandler playlistEvents;
    private AdvertisingEventHandler adEvents;
    private SetupEventHandler readyEvents;
    private FullscreenEventHandler fullscreenEvents;
    /**
     * Consulted on play, buffer and before-play to decide visibility; nulled in dispose.
     */
    private PlayerController player;

    public MetadataViewModel(PlayerController player,
                      PlaybackEventHandler playbackEvents,
                      PlaylistEventHandler playlistEvents,
                      SetupEventHandler readyEvents,
                      UiEventHandler events,
                      AdvertisingEventHandler adEvents,
                      FullscreenEventHandler fullscreenEvents) {
        super(events);
        this.playbackEvents = playbackEvents;
        this.playlistEvents = playlistEvents;
        this.readyEvents = readyEvents;
        this.adEvents = adEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.player = player;
    }

    @Override
    public void attach(PlayerConfig playerConfig) {
        super.attach(playerConfig);
        title.setValue("");
        description.setValue("");
        posterImage.setValue("");
        displayTitle.setValue(playerConfig.getDisplayTitle());
        displayDescription.setValue(playerConfig.getDisplayDescription());
        // Each of these eight registrations has a matching removeListener in detach; adding one
        // here means adding its removal there too.
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        playbackEvents.addListener(PlaybackEventType.PLAY, this);
        playbackEvents.addListener(PlaybackEventType.BUFFER, this);
        readyEvents.addListener(SetupEventType.READY, this);
        readyEvents.addListener(SetupEventType.SETUP_ERROR, this);
        adEvents.addListener(AdvertisingEventType.BEFORE_PLAY, this);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public void detach() {
        super.detach();
        playbackEvents.removeListener(PlaybackEventType.PLAY, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        readyEvents.removeListener(SetupEventType.READY, this);
        readyEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        adEvents.removeListener(AdvertisingEventType.BEFORE_PLAY, this);
        playbackEvents.removeListener(PlaybackEventType.BUFFER, this);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public void dispose() {
        // Handlers are nulled here, so detach must run before dispose; a detach after dispose
        // would dereference null handlers.
        super.dispose();
        this.playbackEvents = null;
        this.playlistEvents = null;
        this.adEvents = null;
        this.readyEvents = null;
        this.fullscreenEvents = null;
        player = null;
    }

    @Override
    public void onBeforePlay(BeforePlayEvent event) {
        // Before-play, play and buffer share one rule: the overlay's visibility is whatever
        // PlayerController.shouldShowMetadata returns at that moment.
        updateVisibility(player.shouldShowMetadata());
    }

    @Override
    public void onReady(ReadyEvent event) {
        // Ready and playlist-complete show the overlay unconditionally, without consulting the
        // controller's rule.
        updateVisibility(true);
    }

    @Override
    public void onSetupError(SetupErrorEvent event) {
        updateVisibility(false);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // All three values pass through NullUtils.emptyIfNull. Title and description are published
        // as they are; only the image gets the scheme adjustment below.
        String playlistItemTitle = NullUtils.emptyIfNull(playlistItemEvent.getPlaylistItem().getTitle());
        String playlistItemDescription = NullUtils.emptyIfNull(playlistItemEvent.getPlaylistItem().getDescription());
        String playlistItemImage = NullUtils.emptyIfNull(playlistItemEvent.getPlaylistItem().getImage());
        this.title.setValue(playlistItemTitle);
        this.description.setValue(playlistItemDescription);
        // In the case that the image starts with //, we must add "https:" to the string to the front
        if (playlistItemImage.startsWith("//")) {
            playlistItemImage = "https:" + playlistItemImage;
        }
        this.posterImage.setValue(playlistItemImage);
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        updateVisibility(player.shouldShowMetadata());
    }

    @Override
    public void onPlaylistComplete(PlaylistCompleteEvent event) {
        updateVisibility(true);
    }

    @Override
    public void onBuffer(BufferEvent event) {
        updateVisibility(player.shouldShowMetadata());
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        // Both flags become the inverse of the fullscreen state. Entering fullscreen hides the
        // title and description, and leaving it shows both, even if the config had them turned
        // off.
        displayTitle.setValue(!event.getFullscreen());
        displayDescription.setValue(!event.getFullscreen());
    }
}
