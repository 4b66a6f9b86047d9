/*
 * Checks the view models behind the UI groups, each driven by events on the shared internal
 * dispatchers. Some models come from a configured UiManager2; MetadataViewModel and
 * RelatedPlaylistViewModel are built by hand. Assertions read their published values and the side
 * effects on the stub PlayerCore, the stub UiManager and the DiscoveryController. Several tests
 * rely on a model reading core state at the moment an event arrives, so the order of core calls
 * and dispatches matters.
 */
package com.jwplayer.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.ControlBarVisibilityEvent;
import com.jwplayer.pub.api.events.DisplayClickEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaybackRateChangedEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.UiManager2;
import com.jwplayer.ui.UiTestBase;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.FullscreenEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;
import com.longtailvideo.jwplayer.core.events.types.TimeEventType;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;
import com.longtailvideo.jwplayer.related.DiscoveryController;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ViewModelsTest extends UiTestBase {

    @Test
    public void adBreakFlagAndDisplayClicks() {
        UiManager2 ui = configuredUi();
        // The component registered for PLAYER_CONTROLS_CONTAINER is the AdBreakViewModel.
        AdBreakViewModel adBreak = (AdBreakViewModel) ui.getComponent(UiGroup.PLAYER_CONTROLS_CONTAINER);
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        assertTrue(adBreak.adBreakActive.getValue());
        // A new playlist item clears the ad-break flag, just as AD_BREAK_END does below.
        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(player, first));
        assertFalse(adBreak.adBreakActive.getValue());
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_END, new AdBreakEndEvent(player));
        assertFalse(adBreak.adBreakActive.getValue());

        List<DisplayClickEvent> clicks = new ArrayList<>();
        VideoPlayerEvents.OnDisplayClickListener listener = clicks::add;
        internal.playerEvents.addListener(UiEventType.DISPLAY_CLICK, listener);
        external.playerEvents.addListener(UiEventType.DISPLAY_CLICK, listener);
        // A display click is dispatched on both the internal and external dispatchers, so the
        // shared listener collects two events.
        adBreak.dispatchDisplayClick();
        assertEquals(2, clicks.size());
        assertSame(player, clicks.get(1).getPlayer());
    }

    @Test
    public void metadataPublishesTheItemAndItsVisibility() {
        // Built by hand from the internal dispatchers, with playerEvents passed for two
        // parameters. No manager or looper is involved, so values update synchronously.
        MetadataViewModel metadata = new MetadataViewModel(core, internal.stateEvents, internal.playerStateEvents,
                internal.playerEvents, internal.playerEvents, internal.adEvents, internal.viewEvents);
        // displayTitle is turned off in the config, while displayDescription keeps its true
        // default.
        metadata.attach(new PlayerConfig.Builder().displayTitle(false).build());
        assertFalse(metadata.displayTitle.getValue());
        assertTrue(metadata.displayDescription.getValue());

        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(player, first));
        assertEquals("First", metadata.title.getValue());
        // A null description is published as "" rather than null.
        assertEquals("", metadata.description.getValue());
        assertEquals("https://cdn/first.jpg", metadata.posterImage.getValue());
        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(player, second));
        assertEquals("https://cdn/second.jpg", metadata.posterImage.getValue());

        // READY shows the display and SETUP_ERROR hides it.
        internal.playerEvents.dispatch(SetupEventType.READY, new ReadyEvent(player));
        assertTrue(metadata.displayVisible.getValue());
        internal.playerEvents.dispatch(SetupEventType.SETUP_ERROR, new SetupErrorEvent(player));
        assertFalse(metadata.displayVisible.getValue());
        // The same PLAY event gives true while the core is not playing and false after
        // core.play(), so the model checks core state when the event arrives.
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        assertTrue(metadata.displayVisible.getValue());
        core.play();
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        assertFalse(metadata.displayVisible.getValue());

        internal.viewEvents.dispatch(FullscreenEventType.FULLSCREEN, new FullscreenEvent(player, true));
        assertFalse(metadata.displayDescription.getValue());
        // After fullscreen hides the description, detach unsubscribes, so leaving fullscreen no
        // longer restores it.
        metadata.detach();
        internal.viewEvents.dispatch(FullscreenEventType.FULLSCREEN, new FullscreenEvent(player, false));
        assertFalse(metadata.displayDescription.getValue());
    }

    @Test
    public void playbackRatesFollowConfigSelectionAndDuration() {
        UiManager2 ui = configuredUi();
        PlaybackRateViewModel rates = (PlaybackRateViewModel) ui.getComponent(UiGroup.SETTINGS_PLAYBACK_SUBMENU);
        // Rates from the config are published as strings, and "1.0" is selected.
        assertEquals(Arrays.asList("0.5", "1.0", "1.5"), rates.items.getValue());
        assertEquals("1.0", rates.selectedItem.getValue());
        assertTrue(rates.getHasRates().getValue());

        // The string "1.5" is applied to the core as 1.5f and becomes the selection.
        rates.selectRate("1.5");
        assertEquals(1.5f, core.playbackRate, 0f);
        assertEquals("1.5", rates.selectedItem.getValue());
        // A rate change reported by the core overrides the local selection, here to "0.5".
        internal.stateEvents.dispatch(PlaybackEventType.PLAYBACK_RATE_CHANGED, new PlaybackRateChangedEvent(player, 0.5));
        assertEquals("0.5", rates.selectedItem.getValue());

        // A TimeEvent carrying -1.0 clears hasRates, and one carrying 60.0 sets it again.
        internal.playbackEvents.dispatch(TimeEventType.TIME, new TimeEvent(player, -1.0));
        assertFalse(rates.getHasRates().getValue());
        internal.playbackEvents.dispatch(TimeEventType.TIME, new TimeEvent(player, 60.0));
        assertTrue(rates.getHasRates().getValue());

        // After the core loads a config without rates, the next playlist item rebuilds an empty
        // list and clears hasRates. The model re-reads rates from the core on each item.
        core.loadConfig(new PlayerConfig.Builder().build());
        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(player, second));
        assertEquals(Collections.emptyList(), rates.items.getValue());
        assertFalse(rates.getHasRates().getValue());
    }

    private RelatedPlaylistViewModel related(DiscoveryController discovery, PlayerConfig playerConfig) {
        // The stub controls fill two parameters and the listener list starts empty. applyConfig
        // decides whether related content exists.
        RelatedPlaylistViewModel related = new RelatedPlaylistViewModel(internal.playerEvents, controls, tracker, controls,
                internal.playerStateEvents, internal.viewEvents, internal.stateEvents, internal.viewEvents, core, discovery,
                new ArrayList<>());
        related.applyConfig(playerConfig);
        return related;
    }

    @Test
    public void pauseOpensRelatedOverlayOnlyWhenShownWithItems() {
        DiscoveryController discovery = new DiscoveryController();
        RelatedPlaylistViewModel related = related(discovery, config);
        // Pausing with a playlist opens discovery but keeps the overlay hidden, because the player
        // is neither fullscreen nor showing the control bar.
        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        assertTrue(discovery.open);
        assertFalse(related.relatedVisible.getValue());

        // With fullscreen on and the control bar visible, the next pause shows the overlay and
        // marks it shown on the stub controls.
        internal.viewEvents.dispatch(FullscreenEventType.FULLSCREEN, new FullscreenEvent(player, true));
        internal.playerEvents.dispatch(UiEventType.CONTROLBAR_VISIBILITY, new ControlBarVisibilityEvent(player, true));
        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        assertTrue(related.relatedVisible.getValue());
        assertTrue(controls.relatedShown);

        // PLAY closes the overlay, the discovery controller and the shown flag together.
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        assertFalse(related.relatedVisible.getValue());
        assertFalse(discovery.open);
        assertFalse(controls.relatedShown);

        DiscoveryController empty = new DiscoveryController();
        // With an empty config, pausing must not open the new controller. The earlier model is
        // still subscribed, but only the new controller is checked.
        related(empty, new PlayerConfig.Builder().build());
        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        assertFalse(empty.open);
    }

    @Test
    public void playRelatedItemPlaysByIndexOrLoadsTheShelfItem() throws Exception {
        DiscoveryController discovery = new DiscoveryController();
        discovery.relatedConfig = new RelatedConfig();
        RelatedPlaylistViewModel related = related(discovery, config);
        // An index plays that entry of the core's own playlist and starts playback.
        related.playRelatedItem(1);
        assertEquals(1, core.playlistIndex);
        assertEquals(PlayerState.PLAYING, core.state);

        PlaylistItem shelfItem = new PlaylistItem("Related", "More", null);
        // A related result replaces the shelf list the model publishes.
        discovery.onRelatedResult(Collections.singletonList(shelfItem));
        assertEquals(Collections.singletonList(shelfItem), related.playlistItems.getValue());
        core.pause();
        // Playing a shelf entry loads the shelf list as the core's playlist, keeps the same
        // RelatedConfig object, and serializes the item with a JSON null image.
        related.playRelatedItem(0);
        assertEquals(Collections.singletonList(shelfItem), core.setupState.playerConfig.getPlaylist());
        assertSame(discovery.relatedConfig, core.setupState.playerConfig.getRelatedConfig());
        assertEquals(JSONObject.NULL, new JSONObject(core.playlistItemJson).opt("image"));
        assertEquals("Related", new JSONObject(core.playlistItemJson).opt("title"));
        assertEquals(PlayerState.PLAYING, core.state);
        // The first report entry is skipped; the next two must be the shelf click and then the
        // play, in that order.
        assertEquals(Arrays.asList("click shelf 0 Related", "play 0 Related"), discovery.reports.subList(1, 3));
    }
}
