/*
 * Exercises UiManager2 on Robolectric's main looper. Each test builds the manager through
 * UiTestBase, then drives it in one of two ways: by dispatching events on the shared internal
 * DispatcherHolder, or by calling the listener objects its components expose. Creation and config
 * work are posted to the manager's Handler, so the tests call idle() between a call and the
 * assertions that depend on it. Visibility is read as a Boolean that can be null (never set), true
 * or false, and several assertions rely on null being distinct from false.
 */
package com.jwplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.events.EventBus;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.UiConfig;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.ControlsEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.ui.component.CastComponent;
import com.jwplayer.ui.component.CenterControls;
import com.jwplayer.ui.component.ControlBar;
import com.jwplayer.ui.component.PlaybackRateViewModel;
import com.jwplayer.ui.component.PlaylistComponent;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public class UiManager2Test extends UiTestBase {

    @Test
    public void createsItsComponentsOnceItsHandlerRuns() {
        // Built directly rather than through createUi, so no initialization listener is fired.
        // Only the Handler-posted component creation is under test.
        UiManager2 ui = new UiManager2(tracker, internal, external, core, new Handler(Looper.getMainLooper()), controls,
                initializationListeners, new EventBus(), null, null, new CastingEventDispatcher());
        // Nothing exists before the looper drains, so lookup returns null rather than a component.
        assertNull(ui.getComponent(UiGroup.CONTROLBAR));
        idle();
        // Passing the group name as the message makes a failure point to the UiGroup that got no
        // component.
        for (UiGroup group : UiGroup.values()) {
            assertNotNull(group.name(), ui.getComponent(group));
        }
        // The map must hold exactly one entry per created component; a duplicate or an extra
        // registration changes this count.
        assertEquals(13, ui.componentsByGroup.size());
    }

    @Test
    public void applyConfigSetsUpDisplayedGroupsAndKeepsOthersHidden() {
        UiManager2 ui = createUi(null, null);
        // The UiConfig set holds every UiGroup except CENTER_CONTROLS, and there is a single rate,
        // so the playback submenu should list exactly "1.0".
        PlayerConfig partial = new PlayerConfig.Builder().playbackRates(new double[]{1.0})
                .uiConfig(new UiConfig(EnumSet.complementOf(EnumSet.of(UiGroup.CENTER_CONTROLS)))).build();
        ui.applyConfig(partial);
        idle();
        assertEquals(Arrays.asList("1.0"), ((PlaybackRateViewModel) ui.getComponent(UiGroup.SETTINGS_PLAYBACK_SUBMENU)).items.getValue());
        // A group left out of UiConfig is set hidden (false), not left unset (null).
        assertFalse(visible(ui, UiGroup.CENTER_CONTROLS));

        // The control bar only appears once the tracker has seen PLAY. The excluded center
        // controls stay hidden even while the controls are shown.
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        ui.setControlsVisible(true);
        assertTrue(visible(ui, UiGroup.CONTROLBAR));
        assertFalse(visible(ui, UiGroup.CENTER_CONTROLS));
    }

    @Test
    public void setControlsVisibleTellsBothDispatchersAndShowingRefreshes() {
        UiManager2 ui = createUi(null, null);
        List<ControlsEvent> received = new ArrayList<>();
        // One listener is registered on both dispatchers, so a count of 2 proves each dispatcher
        // fired exactly once.
        VideoPlayerEvents.OnControlsListener listener = received::add;
        internal.playerEvents.addListener(UiEventType.CONTROLS, listener);
        external.playerEvents.addListener(UiEventType.CONTROLS, listener);

        ui.setControlsVisible(false);
        assertEquals(2, received.size());
        assertFalse(received.get(0).getControls());
        assertSame(player, received.get(1).getPlayer());
        // Hiding before any config was applied leaves the center controls unset, so the value is
        // null rather than false.
        assertNull(visible(ui, UiGroup.CENTER_CONTROLS));

        // Before PLAY, showing the controls reveals the center controls but leaves the control bar
        // unset.
        ui.setControlsVisible(true);
        assertTrue(visible(ui, UiGroup.CENTER_CONTROLS));
        assertNull(visible(ui, UiGroup.CONTROLBAR));

        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        ui.setControlsVisible(true);
        assertTrue(visible(ui, UiGroup.CONTROLBAR));
        // The stub UiManager records the playing flag that the manager pushes when the state is
        // playing.
        assertTrue(controls.playing);

        // The control bar is hidden by hand and an ad break is started. Showing the controls must
        // then leave the bar hidden, so ad breaks suppress it.
        ui.getComponent(UiGroup.CONTROLBAR).setVisible(false);
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        ui.setControlsVisible(true);
        assertFalse(visible(ui, UiGroup.CONTROLBAR));
    }

    @Test
    public void settingsListenerShowsTheMenuAndOneSubmenu() {
        UiManager2 ui = configuredUi();
        // The settings listener is taken from the ControlBar component, but it drives state owned
        // by the manager, which the later visibility checks observe.
        UiManager2.SettingsMenuListener settings = ((ControlBar) ui.getComponent(UiGroup.CONTROLBAR)).settingsMenuListener;
        assertFalse(settings.isSettingsMenuVisible());

        // Opening a submenu is posted, so idle() must run before the menu and submenu flags are
        // checked.
        settings.showCaptionsSubmenu();
        idle();
        assertTrue(settings.isSettingsMenuVisible());
        assertTrue(visible(ui, UiGroup.SETTINGS_CAPTIONS_SUBMENU));
        assertFalse(visible(ui, UiGroup.SETTINGS_PLAYBACK_SUBMENU));

        // Switching submenus hides the previous one; at most one submenu is visible at a time.
        settings.showPlaybackSubmenu();
        idle();
        assertTrue(visible(ui, UiGroup.SETTINGS_PLAYBACK_SUBMENU));
        assertFalse(visible(ui, UiGroup.SETTINGS_CAPTIONS_SUBMENU));
        assertFalse(visible(ui, UiGroup.SETTINGS_QUALITY_SUBMENU));
        assertFalse(visible(ui, UiGroup.SETTINGS_AUDIOTRACKS_SUBMENU));

        // The center controls stay hidden while the menu shows
        ui.setControlsVisible(true);
        assertFalse(visible(ui, UiGroup.CENTER_CONTROLS));

        // Closing the menu is also posted. After it runs, the next setControlsVisible(true) brings
        // the center controls back.
        settings.setSettingsMenuVisible(false);
        idle();
        assertFalse(settings.isSettingsMenuVisible());
        ui.setControlsVisible(true);
        assertTrue(visible(ui, UiGroup.CENTER_CONTROLS));
    }

    @Test
    public void playlistToggleFlipsVisibilityAndReports() {
        UiManager2 ui = createUi(null, null);
        // Before applyConfig the toggle reports false and the playlist visibility stays null, so
        // toggling has no effect until configuration.
        UiManager2.PlaylistToggle toggle = ((ControlBar) ui.getComponent(UiGroup.CONTROLBAR)).playlistToggle;
        assertFalse(toggle.togglePlaylistVisibility());
        assertNull(visible(ui, UiGroup.PLAYLIST));

        ui.applyConfig(config);
        idle();
        // Once configured, the toggle returns the new visibility: the first call gives true and
        // the next gives false.
        assertTrue(toggle.togglePlaylistVisibility());
        assertTrue(visible(ui, UiGroup.PLAYLIST));
        assertFalse(toggle.togglePlaylistVisibility());
        // Only the two configured toggles leave reports, in the order open then close. The
        // unconfigured toggle above added none.
        assertEquals(Arrays.asList("opened interaction interaction", "closed interaction"),
                ((PlaylistComponent) ui.getComponent(UiGroup.PLAYLIST)).reports);
    }

    @Test
    public void withoutRouterTheCastingMenuStaysHidden() {
        // configuredUi passes a null router and session manager, so the casting flow has no Cast
        // backend here.
        UiManager2 ui = configuredUi();
        UiManager2.CastingMenuListener casting = ((CenterControls) ui.getComponent(UiGroup.CENTER_CONTROLS)).castingMenuListener;
        casting.showCastingMenu();
        idle();
        assertFalse(visible(ui, UiGroup.CASTING_MENU));
        // The listener exposes the very object the CastComponent holds, not a copy, so both always
        // see the same isCasting value.
        assertSame(((CastComponent) ui.getComponent(UiGroup.CASTING_MENU)).isCasting, casting.getIsCasting());
        casting.disconnect();
        // With no session ever started, disconnect leaves the connection state unset.
        assertNull(casting.getConnectionState().getValue());
    }

    @Test
    public void uiComponentsJoinTheContainerAndStayHiddenWhileDisabled() {
        UiManager2 ui = configuredUi();
        CenterControls center = (CenterControls) ui.getComponent(UiGroup.CENTER_CONTROLS);
        // Configuring registers each UI component as a visibility listener on the stub controls
        // container, so show() and hide() reach it directly.
        assertTrue(controls.visibilityListeners.contains(center));
        controls.show();
        assertTrue(center.visible.getValue());
        controls.hide();
        assertFalse(center.visible.getValue());

        // A disabled component ignores show(), so its visible value stays false.
        center.setDisabled(true);
        controls.show();
        assertFalse(center.visible.getValue());

        // teardown must unregister the component, or later show/hide calls would still reach a
        // torn-down component.
        center.teardown();
        assertFalse(controls.visibilityListeners.contains(center));
    }
}
