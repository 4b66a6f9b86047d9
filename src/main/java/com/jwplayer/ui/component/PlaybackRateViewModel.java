/*
 * Drives the playback-rate submenu. It turns PlayerConfig.getPlaybackRates into string items,
 * keeps the selected rate in sync with the player, and publishes through hasRates whether rates
 * should be offered. Rates are reloaded from the controller's config on each playlist item. After
 * that, hasRates is adjusted by time events whenever the reported duration changes, and any
 * rate-change event sets it true. Selecting an item parses the string back to a float and pushes
 * it to the player.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.PlaybackRateChangedEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.ui.UiPresenter;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.TimeEventHandler;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.TimeEventType;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackRateViewModel
 extends SelectionViewModel<String>
 implements VideoPlayerEvents.OnPlaybackRateChangedListener,
  VideoPlayerEvents.OnPlaylistItemListener,
  VideoPlayerEvents.OnTimeListener {
    private PlaybackEventHandler playbackEvents;
    private PlayerController player;
    private PlaylistEventHandler playlistEvents;
    private TimeEventHandler timeEvents;
    /**
     * Starts at 0.0, so time events reporting a duration of 0.0 are ignored until a different
     * duration has been seen.
     */
    private double lastDuration = 0.0;
    private MutableLiveData<Boolean> hasRates = new MutableLiveData<>();

    public PlaybackRateViewModel(PlayerController player,
                          PlaybackEventHandler playbackEvents,
                          PlaylistEventHandler playlistEvents,
                          TimeEventHandler timeEvents,
                          UiEventHandler events,
                          UiPresenter playbackRateSubMenuPresenter) {
        super(events, UiGroup.SETTINGS_PLAYBACK_SUBMENU, playbackRateSubMenuPresenter);
        this.player = player;
        this.playbackEvents = playbackEvents;
        this.timeEvents = timeEvents;
        this.playlistEvents = playlistEvents;
    }

    @Override
    public void attach(PlayerConfig playerConfig) {
        super.attach(playerConfig);
        // Reset before loading, so an empty rate list leaves hasRates false.
        hasRates.setValue(false);
        updateVisibility(false);

        playbackEvents.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        timeEvents.addListener(TimeEventType.TIME, this);

        loadRates(playerConfig);
    }


    @Override
    public void selectRate(String item) {
        super.selectRate(item);
        // A null item is still passed to the base class but changes neither the player nor the
        // selection. Otherwise the string must parse as a float: for example, "1.5" sets a rate of
        // 1.5f, and non-numeric text throws NumberFormatException.
        if (item != null) {
            player.setPlaybackRate(Float.parseFloat(item));
            selectedItem.setValue(item);
        }
    }

    @Override
    public LiveData<Boolean> getHasRates() {
        return hasRates;
    }

    private void loadRates(PlayerConfig playerConfig) {
        List<String> ratesAsString = new ArrayList<>();
        double[] rates = playerConfig.getPlaybackRates();
        // Each double becomes String.valueOf text, e.g. 0.5 gives "0.5" and 1 gives "1.0", so the
        // default selection "1.0" below matches the item produced for a rate of 1.
        for (double rate : rates) {
            ratesAsString.add(String.valueOf(rate));
        }
        items.setValue(ratesAsString);
        // The selection is reset to "1.0" on every load, whether or not that rate is among the
        // items.
        selectedItem.setValue("1.0");
        if (ratesAsString.size() > 0) {
            hasRates.setValue(true);
        }
    }

    @Override
    public void detach() {
        super.detach();
        playbackEvents.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        timeEvents.removeListener(TimeEventType.TIME, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public void dispose() {
        super.dispose();
        playlistEvents = null;
        timeEvents = null;
        playbackEvents = null;
        this.player = null;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // Re-query the playback rates from the current player config
        hasRates.setValue(false);
        // The config is read through player.setupState at the moment the item event fires, and the
        // selection is reset to "1.0" again.
        loadRates(player.setupState.playerConfig);
    }

    @Override
    public void onTime(TimeEvent timeEvent) {
        // Only update rate availability when the duration changes
        double duration = timeEvent.getDuration();
        if (duration == lastDuration){
            return;
        }

        lastDuration = duration;
        // A duration of -1.0 turns rates off; any other new value, e.g. 120.0, turns them on, even
        // if the config listed no rates.
        hasRates.setValue(duration != -1.0);
    }

    @Override
    public void onPlaybackRateChanged(PlaybackRateChangedEvent event) {
        selectedItem.setValue(String.valueOf(event.getPlaybackRate()));
        // A rate change marks rates as available, overriding the time-based check until the
        // duration next changes.
        hasRates.setValue(true);
    }
}
