/*
 * Holds the fixtures every UI test shares: an internal and an external DispatcherHolder, a
 * UiStateTracker subscribed to the internal ones, stub UiManager and PlayerCore objects, and a
 * two-item config. createUi builds UiManager2, drains the main looper so its posted setup runs,
 * then fires whatever initialization listeners that setup registered. configuredUi additionally
 * loads the config into the core and the UI. JUnit makes a fresh instance per test method, so
 * these fields never carry state between tests.
 */
package com.jwplayer.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.events.EventBus;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.component.Component;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.holders.ui.DispatcherHolder;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wires the UI layer as the player does: setup events on playerEvents, playback on stateEvents,
 * playlist on playerStateEvents, time on playbackEvents, ads on adEvents, fullscreen and
 * viewability on viewEvents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTestBase {
    /**
     * An empty anonymous JWPlayer; the tests use it only as the event source and compare it by
     * identity.
     */
    protected final JWPlayer player = new JWPlayer() {
    };
    protected final DispatcherHolder internal = new DispatcherHolder();
    protected final DispatcherHolder external = new DispatcherHolder();
    /**
     * The tracker listens only to the internal dispatchers. The external holder is only observed
     * by tests that check events are mirrored to it.
     */
    protected final UiStateTracker tracker = new UiStateTracker(internal.playerEvents, internal.stateEvents,
            internal.playerStateEvents, internal.adEvents);
    protected final UiManager controls = new UiManager();
    protected final PlayerCore core = new PlayerCore();
    protected final ArrayList<JWPlayer.PlayerInitializationListener> initializationListeners = new ArrayList<>();
    protected final PlaylistItem first = new PlaylistItem("First", null, "//cdn/first.jpg");
    protected final PlaylistItem second = new PlaylistItem("Second", "Two", "https://cdn/second.jpg");
    /**
     * Three rates give submenu items "0.5", "1.0", "1.5", with "1.0" selected by default in the
     * rate tests.
     */
    protected final PlayerConfig config = new PlayerConfig.Builder().playlist(Arrays.asList(first, second))
            .playbackRates(new double[]{0.5, 1.0, 1.5}).build();

    protected UiManager2 createUi(MediaRouter router, SessionManager sessionManager) {
        UiManager2 ui = new UiManager2(tracker, internal, external, core, new Handler(Looper.getMainLooper()), controls,
                initializationListeners, new EventBus(), router, sessionManager, new CastingEventDispatcher());
        // Draining first is required: the listeners are registered by the posted setup and would
        // not be in the list yet.
        idle();
        // Iterating over a copy keeps a listener that adds or removes listeners during the
        // callback from causing a ConcurrentModificationException.
        for (JWPlayer.PlayerInitializationListener listener : new ArrayList<>(initializationListeners)) {
            listener.onPlayerInitialized(player);
        }
        return ui;
    }

    protected UiManager2 configuredUi() {
        UiManager2 ui = createUi(null, null);
        // The core gets the config before the UI, so view models that read the core's config
        // during applyConfig see the playlist and rates.
        core.loadConfig(config);
        ui.applyConfig(config);
        idle();
        return ui;
    }

    protected static void idle() {
        // Runs every task queued on the paused Robolectric main looper, including tasks posted by
        // those tasks, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the boxed value, so callers can tell an unset visibility (null) from hidden (false).
     */
    protected static Boolean visible(UiManager2 ui, UiGroup group) {
        Component component = ui.getComponent(group);
        return component.visible.getValue();
    }
}
