/*
 * Drives the UI layer through a scripted session under Robolectric. It builds two dispatcher
 * holders, a state tracker on the internal one and a PlayerCore, then creates UiManager2 and runs
 * the initialization listeners it registered. It applies a two-item config, then fires setup,
 * playlist, playback and ad events on the internal dispatchers, calling the core first wherever
 * its state must change. Finally it uses the control bar and settings menu directly. After every
 * action, step runs the posted work on the main looper and prints one line of state.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.events.EventBus;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.UiConfig;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.UiManager;
import com.jwplayer.ui.UiManager2;
import com.jwplayer.ui.component.AdBreakViewModel;
import com.jwplayer.ui.component.ControlBar;
import com.jwplayer.ui.component.MetadataViewModel;
import com.jwplayer.ui.component.PlaybackRateViewModel;
import com.jwplayer.ui.component.RelatedPlaylistViewModel;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.holders.ui.DispatcherHolder;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;
import com.longtailvideo.jwplayer.core.events.types.TimeEventType;
import com.longtailvideo.jwplayer.related.DiscoveryController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * The UI layer wired as the player wires it, fed the events the engine would send. Prints one
 * line a step. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final DispatcherHolder internal = new DispatcherHolder();
    private final DispatcherHolder external = new DispatcherHolder();
    /**
     * The tracker is given only these four internal dispatchers; events sent on others, such as
     * playbackEvents, do not reach it through these arguments.
     */
    private final UiStateTracker tracker = new UiStateTracker(internal.playerEvents, internal.stateEvents,
            internal.playerStateEvents, internal.adEvents);
    private final UiManager controls = new UiManager();
    private final PlayerCore core = new PlayerCore();
    private final JWPlayer player = new JWPlayer() {
    };
    private UiManager2 ui;
    private MetadataViewModel metadata;
    private RelatedPlaylistViewModel related;

    @Test
    public void run() {
        ArrayList<JWPlayer.PlayerInitializationListener> initializationListeners = new ArrayList<>();
        // The Handler runs on the main looper, so work posted to it waits until step idles the
        // looper.
        ui = new UiManager2(tracker, internal, external, core, new Handler(Looper.getMainLooper()), controls,
                initializationListeners, new EventBus(), null, null, new CastingEventDispatcher());
        step("created");
        // Iterating a copy lets a listener add or remove entries in initializationListeners
        // without breaking this loop.
        for (JWPlayer.PlayerInitializationListener listener : new ArrayList<>(initializationListeners)) {
            listener.onPlayerInitialized(player);
        }

        List<PlaylistItem> playlist = Arrays.asList(new PlaylistItem("Sintel", "A girl and her dragon", "//cdn/sintel.jpg"),
                new PlaylistItem("Tears of Steel", null, "https://cdn/tears.jpg"));
        // All UI groups except CENTER_CONTROLS go into the UiConfig, and the config also carries
        // three playback rates.
        PlayerConfig config = new PlayerConfig.Builder().playlist(playlist).playbackRates(new double[]{0.5, 1.0, 1.5})
                .uiConfig(new UiConfig(EnumSet.complementOf(EnumSet.of(UiGroup.CENTER_CONTROLS)))).build();
        // The core gets the config first: it stores it in setupState and sets playlistIndex to 0
        // and state to IDLE before the UI applies it.
        core.loadConfig(config);
        ui.applyConfig(config);
        // The metadata and related models are built after the UI is configured, and each gets its
        // own applyConfig call.
        metadata = new MetadataViewModel(core, internal.stateEvents, internal.playerStateEvents, internal.playerEvents,
                internal.playerEvents, internal.adEvents, internal.viewEvents);
        related = new RelatedPlaylistViewModel(internal.playerEvents, controls, tracker, controls, internal.playerStateEvents,
                internal.viewEvents, internal.stateEvents, internal.viewEvents, core, new DiscoveryController(), new ArrayList<>());
        metadata.applyConfig(config);
        related.applyConfig(config);
        step("configured");

        // SETUP carries no event, so null is passed; its listener call ignores the argument.
        internal.playerEvents.dispatch(SetupEventType.SETUP, null);
        step("setup");
        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(player, playlist.get(0)));
        step("playlist item");
        // The core moves to PLAYING before PLAY is dispatched, so listeners that read its state or
        // shouldShowMetadata see the new value.
        core.play();
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        step("play");
        // TIME goes to playbackEvents, so only listeners added to that dispatcher hear it.
        internal.playbackEvents.dispatch(TimeEventType.TIME, new TimeEvent(player, 888.0));
        step("time");
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        step("ad break start");
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_END, new AdBreakEndEvent(player));
        step("ad break end");
        ((AdBreakViewModel) ui.getComponent(UiGroup.PLAYER_CONTROLS_CONTAINER)).dispatchDisplayClick();
        step("display click");
        // Pausing the core first makes shouldShowMetadata true again by the time PAUSE is
        // dispatched.
        core.pause();
        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        step("pause");

        // From here on, the script calls UI methods directly instead of dispatching events.
        ui.setControlsVisible(true);
        step("controls shown");
        ControlBar controlBar = (ControlBar) ui.getComponent(UiGroup.CONTROLBAR);
        controlBar.settingsMenuListener.setSettingsMenuVisible(true);
        step("settings menu");
        controlBar.settingsMenuListener.showPlaybackSubmenu();
        step("playback submenu");
        controlBar.playlistToggle.togglePlaylistVisibility();
        step("playlist toggled");
        ((PlaybackRateViewModel) ui.getComponent(UiGroup.SETTINGS_PLAYBACK_SUBMENU)).selectRate("1.5");
        // step also prints core.playbackRate, so this line shows whether selecting "1.5" reached
        // the core.
        step("rate 1.5");
    }

    // Lets the posted work run, then prints the state, the visible groups and what the view models publish
    private void step(String name) {
        // Runs every task posted to the main looper, so the printed state includes work the UI
        // deferred through its Handler.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (UiGroup group : UiGroup.values()) {
            // Groups without a component are skipped, and Boolean.TRUE.equals counts a null
            // visibility as hidden.
            if (ui.getComponent(group) != null && Boolean.TRUE.equals(ui.getComponent(group).visible.getValue())) {
                shown.add(group.name());
            }
        }
        // Casting null succeeds, so a group with no component leaves these null and the print
        // shows null.
        PlaybackRateViewModel rates = (PlaybackRateViewModel) ui.getComponent(UiGroup.SETTINGS_PLAYBACK_SUBMENU);
        AdBreakViewModel adBreak = (AdBreakViewModel) ui.getComponent(UiGroup.PLAYER_CONTROLS_CONTAINER);
        // %-17s left-aligns the step name in 17 columns, so "play" is padded with 13 spaces.
        // metadata and related are null before the configured step, so their columns print null
        // until then.
        System.out.printf("%-17s state=%s shown=%s title=%s poster=%s rates=%s selected=%s player rate=%s adBreak=%s related=%s%n",
                name, tracker.uiState.getValue(), shown, metadata == null ? null : metadata.title.getValue(),
                metadata == null ? null : metadata.posterImage.getValue(), rates == null ? null : rates.items.getValue(),
                rates == null ? null : rates.selectedItem.getValue(), core.playbackRate,
                adBreak == null ? null : adBreak.adBreakActive.getValue(), related == null ? null : related.relatedVisible.getValue());
    }
}
