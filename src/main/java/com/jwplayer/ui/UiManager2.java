/*
 * Builds the player's UI component models on the handler's thread, stores them by UiGroup, and
 * connects each one to the primary event dispatchers and to shared objects such as controlsState,
 * the ad-break model and several listener callbacks. The constructor only stores its dependencies,
 * adds itself to the initialization listeners and posts createComponents, so the map stays empty
 * until that task runs. The listener callbacks built during creation look up their targets in the
 * map each time they are called, so they can reach groups that are created later in the same
 * method. applyConfig is also posted to the handler, so on the same looper it runs after creation.
 * setControlsVisible and refreshControls act directly on whatever the map holds when they are
 * called.
 */
package com.jwplayer.ui;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.events.EventBus;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.UiState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.ControlsEvent;
import com.jwplayer.ui.component.AdBreakViewModel;
import com.jwplayer.ui.component.AudioTracksSubmenu;
import com.jwplayer.ui.component.BaseUiComponent;
import com.jwplayer.ui.component.CaptionsSubmenu;
import com.jwplayer.ui.component.CastComponent;
import com.jwplayer.ui.component.CenterControls;
import com.jwplayer.ui.component.Component;
import com.jwplayer.ui.component.ControlBar;
import com.jwplayer.ui.component.ErrorComponent;
import com.jwplayer.ui.component.NextUpComponent;
import com.jwplayer.ui.component.OverlayComponent;
import com.jwplayer.ui.component.PlaybackRateViewModel;
import com.jwplayer.ui.component.PlaylistComponent;
import com.jwplayer.ui.component.QualitySubmenu;
import com.jwplayer.ui.component.SettingsMenu;
import com.jwplayer.ui.state.ConnectionState;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.dispatchers.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlayerEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlayerStateDispatcher;
import com.longtailvideo.jwplayer.core.events.holders.ui.DispatcherHolder;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;
import com.longtailvideo.jwplayer.utils.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Manages the UI components and their shared dependencies.
 *
 * Responsibilities:
 *
 * A) Create and own UI components
 * B) Manage shared UI component dependencies
 * C) Publish shared state
 * D) Expose references to UI components.
 */
public final class UiManager2 implements JWPlayer.PlayerInitializationListener {

    /**
     * Filled only by createComponents, with one entry per group it creates; readers must allow for
     * groups that are missing before that task has run.
     */
    public HashMap<UiGroup, Component> componentsByGroup = new HashMap<>();
    /**
     * Shared with CenterControls and ControlBar; refreshControls reads its adBreakActive flag and
     * current uiState.
     */
    private UiStateTracker uiStateModel;
    /**
     * Every component is built on the primary set; from the secondary set only playerEvents is
     * used, by AdBreakViewModel, ControlBar and setControlsVisible.
     */
    private DispatcherHolder primaryDispatchers, secondaryDispatchers;
    private PlayerCore playerCore;
    private Handler handler;
    /**
     * Shared controls model: applyConfig clears its configured flag, refreshControls calls
     * onPlaying, and most components receive it at construction.
     */
    private UiManager controlsState;
    /**
     * Caller-owned list that gains this manager, the ad-break model and the control bar; the last
     * two are added only once the posted creation task runs.
     */
    private List<JWPlayer.PlayerInitializationListener> initializationListeners;
    private EventBus eventBus;
    /**
     * Null until onPlayerInitialized is called; ControlsEvent and AdBreakViewModel receive
     * whatever value it holds at the time.
     */
    private JWPlayer player;
    private MediaRouter mediaRouter;
    private SessionManager sessionManager;
    private CastingEventDispatcher castingEvents;

    public UiManager2(UiStateTracker uiStateModel,
                      DispatcherHolder primaryDispatchers, DispatcherHolder secondaryDispatchers,
                      PlayerCore playerCore, Handler handler,
                      UiManager controlsState,
                      ArrayList<JWPlayer.PlayerInitializationListener> initializationListeners,
                      EventBus eventBus, MediaRouter mediaRouter, SessionManager sessionManager, CastingEventDispatcher castingEvents) {
        this.uiStateModel = uiStateModel;
        this.primaryDispatchers = primaryDispatchers;
        this.secondaryDispatchers = secondaryDispatchers;
        this.playerCore = playerCore;
        this.handler = handler;
        this.controlsState = controlsState;
        this.initializationListeners = initializationListeners;
        this.sessionManager = sessionManager;
        this.castingEvents = castingEvents;
        // Registering before creation is posted lets onPlayerInitialized store the player,
        // possibly before the components need it.
        this.initializationListeners.add(this);
        this.eventBus = eventBus;
        this.mediaRouter = mediaRouter;

        // Creation is deferred to the handler's thread, so the constructor returns with an empty
        // map.
        this.handler.post(this::createComponents);
    }

    /**
     * Order matters here: the ad-break model feeds CenterControls and ControlBar, the four
     * submenus feed SettingsMenu, and the control bar, center controls and next-up component must
     * exist before the hiding lists that name them.
     */
    private void createComponents() {
        AdBreakViewModel adBreak;

        PlayerEventDispatcher playerEvents = primaryDispatchers.playerEvents;
        PlayerEventDispatcher secondaryPlayerEvents = secondaryDispatchers.playerEvents;
        PlayerStateDispatcher playerStateEvents = primaryDispatchers.playerStateEvents;
        AdEventDispatcher adEvents = primaryDispatchers.adEvents;

        // The player is whatever onPlayerInitialized has stored by the time the posted task runs,
        // and null if it has not yet been called.
        componentsByGroup.put(UiGroup.PLAYER_CONTROLS_CONTAINER, adBreak = new AdBreakViewModel(playerEvents, secondaryPlayerEvents, playerStateEvents, adEvents, this.player));

        // Added to the shared listener list so the ad-break model can also receive a player
        // through onPlayerInitialized.
        this.initializationListeners.add(adBreak);

        NextUpComponent nextUp = new NextUpComponent(primaryDispatchers.playerEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.playbackEvents, primaryDispatchers.playlistEvents, this.playerCore, playerCore.assetLoader);
        componentsByGroup.put(UiGroup.NEXT_UP, nextUp);

        componentsByGroup.put(UiGroup.ERROR, new ErrorComponent(primaryDispatchers.errorEvents, primaryDispatchers.playerEvents, primaryDispatchers.stateEvents,primaryDispatchers.playerStateEvents));
        componentsByGroup.put(UiGroup.OVERLAY, new OverlayComponent(this.playerCore, primaryDispatchers.stateEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.errorEvents, primaryDispatchers.playerEvents, primaryDispatchers.adEvents, primaryDispatchers.viewEvents));

        // Each method looks up CASTING_MENU when it is called rather than capturing it, because
        // the CastComponent is the last component this method creates.
        CastingMenuListener castingMenuListener = new CastingMenuListener() {
            @Override
            public final void showCastingMenu() {
                Component castingMenu = componentsByGroup.get(UiGroup.CASTING_MENU);
                // The visibility change is posted to the handler rather than applied on the
                // caller's thread.
                handler.post(() -> castingMenu.setVisible(true));
            }

            @Override
            public final LiveData<Boolean> getIsCasting() {
                return ((CastComponent)componentsByGroup.get(UiGroup.CASTING_MENU)).isCasting;
            }

            @Override
            public final LiveData<ConnectionState> getConnectionState() {
                return ((CastComponent)componentsByGroup.get(UiGroup.CASTING_MENU)).connectionState;
            }

            @Override
            public final LiveData<String> getDeviceName() {
                return ((CastComponent)componentsByGroup.get(UiGroup.CASTING_MENU)).deviceName;
            }

            @Override
            public final void disconnect() {
                CastComponent castComp = (CastComponent)componentsByGroup.get(UiGroup.CASTING_MENU);
                // Nothing happens unless the component reports ready; otherwise the route is
                // unselected first, then the connection state and device name are reset and the
                // menu is hidden.
                if (castComp.isReady()) {
                    castComp.mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
                    // LiveData.setValue must run on the main thread, so disconnect is meant to be
                    // called from there.
                    castComp.connectionState.setValue(ConnectionState.DISCONNECTED);
                    castComp.deviceName.setValue(null);
                    castComp.setVisible(false);
                }
            }
        };

        // controlsState fills two separate parameters; the ad-break model and casting listener are
        // the same objects later handed to ControlBar.
        CenterControls centerControls = new CenterControls(uiStateModel,
                this.playerCore, primaryDispatchers.errorEvents, primaryDispatchers.playerEvents,
                primaryDispatchers.stateEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.playbackEvents, primaryDispatchers.adEvents,primaryDispatchers.viewEvents,primaryDispatchers.displayEvents,
                controlsState, controlsState, adBreak, castingMenuListener);
        componentsByGroup.put(UiGroup.CENTER_CONTROLS, centerControls);

        List<UiComponent> hidingComponents = new ArrayList<>();
        hidingComponents.add(nextUp);

        CaptionsSubmenu captionsMenu = new CaptionsSubmenu(this.playerCore, primaryDispatchers.captionsEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.playerEvents,controlsState);
        componentsByGroup.put(UiGroup.SETTINGS_CAPTIONS_SUBMENU, captionsMenu);

        QualitySubmenu qualitySubmenu = new QualitySubmenu(this.playerCore, primaryDispatchers.qualityEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.playerEvents,controlsState);
        componentsByGroup.put(UiGroup.SETTINGS_QUALITY_SUBMENU, qualitySubmenu);

        AudioTracksSubmenu audioTracksSubmenu = new AudioTracksSubmenu(this.playerCore, primaryDispatchers.audioTrackEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.playerEvents,controlsState);
        componentsByGroup.put(UiGroup.SETTINGS_AUDIOTRACKS_SUBMENU, audioTracksSubmenu);

        PlaybackRateViewModel playbackRateViewModel = new PlaybackRateViewModel(this.playerCore, primaryDispatchers.stateEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.playbackEvents, primaryDispatchers.playerEvents,controlsState);
        componentsByGroup.put(UiGroup.SETTINGS_PLAYBACK_SUBMENU, playbackRateViewModel);

        // The settings menu is given only the center controls as the component to hide.
        hidingComponents = new ArrayList<>();
        hidingComponents.add(centerControls);

        SettingsMenu settings = new SettingsMenu(primaryDispatchers.playerEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.viewEvents,
                qualitySubmenu, captionsMenu, audioTracksSubmenu, playbackRateViewModel, handler, playerCore, playerCore.playerController, hidingComponents,controlsState);
        componentsByGroup.put(UiGroup.SETTINGS_MENU, settings);

        // Like the casting listener, each method resolves SETTINGS_MENU from the map when it is
        // called.
        SettingsMenuListener settingsListener = new SettingsMenuListener() {
            @Override
            public final void setSettingsMenuVisible(boolean visible) {
                Component settings = componentsByGroup.get(UiGroup.SETTINGS_MENU);
                handler.post(() -> settings.setVisible(visible));
            }

            @Override
            public final void showCaptionsSubmenu() {
                Component settings = componentsByGroup.get(UiGroup.SETTINGS_MENU);
                // Showing the menu and opening the submenu run in one posted task, so the submenu
                // is always opened after the menu becomes visible.
                handler.post(() -> {
                    settings.setVisible(true);
                    ((SettingsMenu)settings).openSubmenu(UiGroup.SETTINGS_CAPTIONS_SUBMENU);
                });
            }

            @Override
            public final void showPlaybackSubmenu() {
                Component settings = componentsByGroup.get(UiGroup.SETTINGS_MENU);
                handler.post(() -> {
                    settings.setVisible(true);
                    ((SettingsMenu)settings).openSubmenu(UiGroup.SETTINGS_PLAYBACK_SUBMENU);
                });
            }

            @Override
            public final boolean isSettingsMenuVisible() {
                // A null visibility value counts as hidden.
                return NullUtils.valueOrDefault(componentsByGroup.get(UiGroup.SETTINGS_MENU).visible.getValue(),false);
            }
        };

        // Flips the playlist's visibility and returns the new value. For example, if visible is
        // true, it calls setVisible(false) and notifyClosed and returns false. If the component is
        // absent or its value is null, nothing changes and it returns false.
        PlaylistToggle playlistToggle = () -> {
            PlaylistComponent playlist = (PlaylistComponent)componentsByGroup.get(UiGroup.PLAYLIST);
            if (playlist != null) {
                Boolean showing = playlist.visible.getValue();
                if (showing != null) {
                    showing = !showing;
                    playlist.setVisible(showing);
                    if (showing) {
                        playlist.notifyOpened("interaction","interaction");
                    } else {
                        playlist.notifyClosed("interaction");
                    }
                    return showing;
                }
            }
            return false;
        };

        // The control bar receives the playlist toggle, settings listener and menu, the ad-break
        // model, the casting dispatcher and the secondary player events, which ties most other
        // components to it.
        ControlBar controlBar = new ControlBar(handler, uiStateModel, this.playerCore, this.playerCore.assetLoader, primaryDispatchers.errorEvents, primaryDispatchers.stateEvents, primaryDispatchers.playerStateEvents, primaryDispatchers.timelineEvents, primaryDispatchers.viewEvents,primaryDispatchers.playbackEvents, primaryDispatchers.captionsEvents, primaryDispatchers.controlbarEvents,primaryDispatchers.playerEvents,secondaryDispatchers.playerEvents,primaryDispatchers.adEvents, playlistToggle, settingsListener,settings,controlsState,controlsState,this.eventBus,adBreak,castingEvents);
         // Registered like the ad-break model, so it is also an initialization listener.
         initializationListeners.add(controlBar);

        componentsByGroup.put(UiGroup.CONTROLBAR, controlBar);

        // Now create the ControlBar specific ones.

        hidingComponents = new ArrayList<>();
        // The playlist hides the control bar, center controls and next-up component.
        hidingComponents.add(controlBar);
        hidingComponents.add(centerControls);
        hidingComponents.add(nextUp);

        componentsByGroup.put(UiGroup.PLAYLIST, new PlaylistComponent(playerEvents ,playerStateEvents,primaryDispatchers.playlistEvents,primaryDispatchers.stateEvents,primaryDispatchers.viewEvents,this.playerCore,this.playerCore.playerController,hidingComponents,this.playerCore.assetLoader));

        // The casting menu hides only the control bar and center controls.
        hidingComponents = new ArrayList<>();
        hidingComponents.add(controlBar);
        hidingComponents.add(centerControls);

        componentsByGroup.put(UiGroup.CASTING_MENU,new CastComponent(playerEvents,this.playerCore,this.playerCore.playerController,hidingComponents,controlsState,mediaRouter,sessionManager,primaryDispatchers.stateEvents));
    }

    public final Component getComponent(UiGroup group) {
        // Returns null for a group with no entry, which includes every group before creation has
        // run.
        return componentsByGroup.containsKey(group) ? componentsByGroup.get(group) : null;
    }


    // Reset UI to initial state for given UiState
    private void refreshControls() {
        // During an ad break the refresh is skipped entirely, and onPlaying is not called either.
        if (this.uiStateModel.adBreakActive) {
            // Dont update UI on refresh if in ad...
            return;
        }
        boolean controlsEnabled;

        UiState state = this.uiStateModel.uiState.getValue();
        // Only PLAYING, PAUSED and LOADING enable controls; any other state, or a null state,
        // leaves the control bar as it is.
        controlsEnabled = state == UiState.PLAYING || state == UiState.PAUSED || state == UiState.LOADING;

        // Makes every BaseUiComponent visible except the control bar when controls are disabled.
        // For example, with PAUSED, all of them including the control bar are shown and onPlaying
        // is skipped; with PLAYING, the same happens and then onPlaying is called.
        for (UiGroup group : componentsByGroup.keySet()) {
            Component comp = componentsByGroup.get(group);

            if (comp instanceof ControlBar && !controlsEnabled) {
                continue;
            }
            if (comp instanceof BaseUiComponent) {
                comp.setVisible(true);
            }
        }

        if (state == UiState.PLAYING) {
            controlsState.onPlaying();
        }
    }

    public final void setControlsVisible(boolean visible) {
        // One event object goes to both dispatchers; its player is null if initialization has not
        // happened yet.
        ControlsEvent controlsEvent = new ControlsEvent(this.player, visible);

        primaryDispatchers.playerEvents.dispatch(UiEventType.CONTROLS, controlsEvent);
        secondaryDispatchers.playerEvents.dispatch(UiEventType.CONTROLS, controlsEvent);

        // Hiding only dispatches the events, while showing also resets the components through
        // refreshControls.
        if (visible) {
            this.refreshControls();
        }
    }

    public final void applyConfig(PlayerConfig playerConfig) {
        // The flag is cleared at once, on the caller's thread, before the posted task applies the
        // configuration.
        controlsState.configured = false;

        handler.post(() -> {
            // Loops over every UiGroup value, not just those in the map: displayed groups get the
            // configuration and all others are disabled, so each value needs an entry by the time
            // this task runs.
            Set<UiGroup> groups = playerConfig.getUiConfig().getDisplayedUiGroups();
            for (UiGroup group : UiGroup.values()) {
                Component component = componentsByGroup.get(group);
                if (groups.contains(group)) {
                    component.applyConfig(playerConfig);
                } else {
                    component.disable();
                }
            }
        });
    }

    @Override
    public final void onPlayerInitialized(JWPlayer player) {
        // Only stores the player; components that were already built keep the value they were
        // given when created.
        this.player = player;
    }

    /**
     * Implemented inside createComponents and passed to ControlBar, so the control bar can drive
     * the settings menu without holding the map.
     */
    public interface SettingsMenuListener {
        void setSettingsMenuVisible(boolean visible);

        void showCaptionsSubmenu();

        void showPlaybackSubmenu();

        boolean isSettingsMenuVisible();
    }

    /**
     * Implemented inside createComponents for CenterControls; every method reads the CASTING_MENU
     * entry.
     */
    public interface CastingMenuListener {
        void showCastingMenu();

        LiveData<Boolean> getIsCasting();

        LiveData<ConnectionState> getConnectionState();

        LiveData<String> getDeviceName();

        void disconnect();
    }

    public interface PlaylistToggle {
        /**
         * Returns the playlist's visibility after the toggle, or false when nothing changed.
         */
        boolean togglePlaylistVisibility();
    }
}
