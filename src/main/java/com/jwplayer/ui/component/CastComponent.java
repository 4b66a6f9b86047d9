/*
 * Bridges the Cast SDK and MediaRouter to the LiveData the UI observes: connection state, device
 * name, the list of Cast routes and whether casting is active. The constructor builds the session,
 * status and route callbacks only when the Chromecast dependency is available, then registers the
 * session listener if both the router and session manager exist (isReady). Showing the component
 * starts active route discovery, disables the other UI components, pauses local playback and opens
 * the menu, and hiding reverses these steps. setup and teardown attach and detach the IDLE and
 * PLAY listeners, and destroy unregisters the SDK callbacks before nulling every reference.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiComponents;
import com.jwplayer.ui.UiManager;
import com.jwplayer.ui.state.ConnectionState;
import com.longtailvideo.jwplayer.core.PlayerController;
import com.longtailvideo.jwplayer.core.PlayerStateProvider;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.handlers.PlaybackEventHandler;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.utils.NullUtils;
import com.longtailvideo.jwplayer.utils.OptionalDependency;

import java.util.ArrayList;
import java.util.List;

public final class CastComponent extends ComponentViewModel implements VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnPlayListener {

    /**
     * The state of the Cast connection.
     */
    public final MutableLiveData<ConnectionState> connectionState;
    /**
     * Set to true on every PLAY event and, on IDLE, to whether the connection is CONNECTED; it
     * holds no value until one of these events arrives.
     */
    public final MutableLiveData<Boolean> isCasting;
    /**
     * The available routes that belong to Cast devices.
     */
    public final MutableLiveData<List<MediaRouter.RouteInfo>> routes;
    /**
     * The name of the device we are casting to.
     */
    public final MutableLiveData<String> deviceName;
    /**
     * Public and may be null; a null router or session manager makes isReady false, which turns
     * most methods into no-ops and forces the component hidden.
     */
    public MediaRouter mediaRouter;
    private SessionManager sessionManager;
    /**
     * The SDK callback that is notified when the remote media status has been updated.
     */
    private RemoteMediaClient.Callback statusCallback;
    /**
     * The SDK callback that is notified when session events happen.
     */
    private SessionManagerListener<CastSession> sessionListener;
    /**
     * The SDK callback used to send notifications about route changes.
     */
    private MediaRouter.Callback routeCallback;
    /**
     * The route selector used to filter the list of routes.
     */
    private MediaRouteSelector routeSelector;
    /**
     * Client of the current session, replaced on connect and on disconnect; statusCallback is
     * registered on it while a session is connected and unregistered on disconnect or destroy.
     */
    private RemoteMediaClient remoteMediaClient;
    /**
     * Holds PLAYING only when opening the menu paused local playback, so closing the menu resumes
     * playback only in that case; it is cleared once playback resumes.
     */
    private PlayerState lastPlayerState;
    private PlayerController corePlayer;
    private PlayerStateProvider playerStateProvider;
    private List<UiComponent> uiComponents;
    private UiManager uiContainer;
    private PlaybackEventHandler eventRegistry;

    public CastComponent(EventDispatcher events, PlayerController corePlayer, PlayerStateProvider playerStateProvider, List<UiComponent> uiComponents, UiManager uiContainer, MediaRouter mediaRouter, SessionManager sessionManager, PlaybackEventHandler eventRegistry) {
        super(events, uiContainer);

        this.corePlayer = corePlayer;
        this.playerStateProvider = playerStateProvider;
        this.uiComponents = uiComponents;
        this.uiContainer = uiContainer;
        this.mediaRouter = mediaRouter;
        this.sessionManager = sessionManager;
        this.eventRegistry = eventRegistry;

        // The SDK classes are only touched when the Chromecast dependency is present, so the three
        // callbacks and the selector stay null otherwise.
        if (OptionalDependency.CHROMECAST.isAvailable()) {

            // Provides callbacks for remote media status.
            statusCallback = new RemoteMediaClient.Callback() {
                @Override
                public void onStatusUpdated() {
                    super.onStatusUpdated();

                    if (remoteMediaClient != null) {
                        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();

                        // Only a PLAYING remote status moves the state to CONNECTED; a connected
                        // session whose media is paused or idle keeps its previous state, usually
                        // CONNECTING.
                        if (mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                            CastComponent.this.connectionState.setValue(ConnectionState.CONNECTED);
                        }
                    }
                }
            };

            // Provides callbacks for Cast session events
            sessionListener = new SessionManagerListener<CastSession>() {
                // Starting and resuming both map to connecting, and started and resumed both map
                // to connected, so the session lifecycle collapses to connecting, connected and
                // disconnected.
                public void onSessionStarting(CastSession castSession) {
                    this.onSessionConnecting(castSession);
                }

                public void onSessionStarted(CastSession castSession, String sessionId) {
                    this.onSessionConnected(castSession);
                }

                public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
                    this.onSessionConnected(castSession);
                }

                // Failed starts and resumes publish ERROR before the shared disconnect handling,
                // which clears the device name and casting flag but leaves ERROR in place.
                public void onSessionStartFailed(CastSession castSession, int status) {
                    CastComponent.this.connectionState.setValue(ConnectionState.ERROR);
                    this.onSessionDisconnected(castSession);
                }

                public void onSessionResumeFailed(CastSession castSession, int status) {
                    CastComponent.this.connectionState.setValue(ConnectionState.ERROR);
                    this.onSessionDisconnected(castSession);
                }

                public void onSessionEnded(CastSession castSession, int status) {
                    CastComponent.this.connectionState.setValue(ConnectionState.DISCONNECTED);
                    this.onSessionDisconnected(castSession);
                }

                // Additional methods from SDK's SessionManagerListener
                public void onSessionResuming(CastSession castSession, String sessionId) {
                    this.onSessionConnecting(castSession);
                }

                // Ending and suspension change nothing; the published state moves only once the
                // session has ended or failed.
                public void onSessionEnding(CastSession castSession) {
                }

                public void onSessionSuspended(CastSession castSession, int reason) {
                }

                // Shared handling for the connecting, connected and disconnected session callbacks
                private void onSessionConnecting(CastSession castSession) {
                    updateDeviceName(castSession.getCastDevice());
                    CastComponent.this.connectionState.setValue(ConnectionState.CONNECTING);
                    CastComponent.this.uiContainer.setCasting(true);
                }

                private void onSessionConnected(CastSession castSession) {
                    updateDeviceName(castSession.getCastDevice());
                    // The client is read from the session each time, so the status callback is
                    // attached to the client of the session that just connected.
                    remoteMediaClient = castSession.getRemoteMediaClient();

                    if (remoteMediaClient != null) {
                        remoteMediaClient.registerCallback(statusCallback);
                    }
                }

                private void onSessionDisconnected(CastSession castSession) {
                    CastComponent.this.deviceName.setValue(null);
                    CastComponent.this.uiContainer.setCasting(false);
                    // The session's client is fetched again to unregister statusCallback from it;
                    // the field keeps that client afterwards.
                    remoteMediaClient = castSession.getRemoteMediaClient();

                    if (remoteMediaClient != null) {
                        remoteMediaClient.unregisterCallback(statusCallback);
                    }
                }

                // A missing CastDevice publishes null, the same value used after a disconnect.
                private void updateDeviceName(CastDevice castDevice) {
                    String deviceName = null;
                    if (castDevice != null) deviceName = castDevice.getFriendlyName();
                    CastComponent.this.deviceName.setValue(deviceName);
                }
            };

            // Provides callbacks for route changes
            routeCallback = new MediaRouter.Callback() {
                @Override
                public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteAdded(router, route);

                    // isReady guards against a destroyed component whose router is null. Each
                    // route event rebuilds the list from all current routes, keeping routes whose
                    // extras carry a CastDevice and skipping duplicates; for example, a Bluetooth
                    // route plus one Cast device listed twice yields a one-entry list.
                    if (isReady()) {
                        List<MediaRouter.RouteInfo> currentRouteList = mediaRouter.getRoutes();
                        List<MediaRouter.RouteInfo> updatedRouteList = new ArrayList<>();
                        for (MediaRouter.RouteInfo routeInfo : currentRouteList) {
                            if (CastDevice.getFromBundle(routeInfo.getExtras()) != null && !updatedRouteList.contains(routeInfo)) {
                                updatedRouteList.add(routeInfo);
                            }
                        }
                        CastComponent.this.routes.setValue(updatedRouteList);
                    }
                }

                @Override
                public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
                    // Same rebuild as onRouteAdded, so the published list reflects the changed
                    // route.
                    super.onRouteChanged(router, route);

                    if (isReady()) {

                        List<MediaRouter.RouteInfo> currentRouteList = mediaRouter.getRoutes();
                        List<MediaRouter.RouteInfo> updatedRouteList = new ArrayList<>();
                        for (MediaRouter.RouteInfo routeInfo : currentRouteList) {
                            if (CastDevice.getFromBundle(routeInfo.getExtras()) != null && !updatedRouteList.contains(routeInfo)) {
                                updatedRouteList.add(routeInfo);
                            }
                        }
                        CastComponent.this.routes.setValue(updatedRouteList);
                    }
                }

                @Override
                public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
                    // Same rebuild as onRouteAdded; the removed route is no longer in getRoutes,
                    // so it drops out of the published list.
                    super.onRouteRemoved(router, route);

                    if (isReady()) {
                        List<MediaRouter.RouteInfo> currentRouteList = mediaRouter.getRoutes();
                        List<MediaRouter.RouteInfo> updatedRouteList = new ArrayList<>();
                        for (MediaRouter.RouteInfo routeInfo : currentRouteList) {
                            if (CastDevice.getFromBundle(routeInfo.getExtras()) != null && !updatedRouteList.contains(routeInfo)) {
                                updatedRouteList.add(routeInfo);
                            }
                        }
                        CastComponent.this.routes.setValue(updatedRouteList);
                    }
                }
            };

            // Only routes that support remote playback
            routeSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .build();

        }

        // These are created after the callbacks, which read them only when invoked, but they must
        // exist before the session listener is replayed below. routes and deviceName start
        // explicitly at null, while connectionState and isCasting hold no value.
        this.isCasting = new MutableLiveData<>();
        this.routes = new MutableLiveData<>();
        this.deviceName = new MutableLiveData<>();
        this.connectionState = new MutableLiveData<>();
        this.routes.setValue(null);
        this.deviceName.setValue(null);

        if (isReady() && OptionalDependency.CHROMECAST.isAvailable()) {

            // Register sessionListener with the cast api in order
            // to receive new session events and resume a previous session
            this.sessionManager.addSessionManagerListener(sessionListener, CastSession.class);

            // Session manager handles resuming a previously active session
            // Ensure its state is pushed to the view
            CastSession session = this.sessionManager.getCurrentCastSession();
            // A session the SDK resumed before this component existed is replayed as started,
            // which sets the device name and status callback; connectionState is not set to
            // CONNECTING on this path.
            if (session != null && session.isConnected()) {
                sessionListener.onSessionStarted(session, session.getSessionId());
            }
        }

    }

    @Override
    public final void setup(PlayerConfig config) {
        super.setup(config);

        // Listeners are added on setup and removed on teardown, so repeated setup without teardown
        // would register this component twice.
        this.eventRegistry.addListener(PlaybackEventType.IDLE, this);
        this.eventRegistry.addListener(PlaybackEventType.PLAY, this);
    }

    @Override
    public final void teardown() {
        super.teardown();

        this.eventRegistry.removeListener(PlaybackEventType.IDLE, this);
        this.eventRegistry.removeListener(PlaybackEventType.PLAY, this);
    }

    private void startRouteDiscovery() {
        if (isReady()) {
            // The active-scan flag makes the router search for devices while the menu is visible;
            // hiding removes the callback, which ends the scan.
            mediaRouter.addCallback(routeSelector, routeCallback,
                    MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        this.corePlayer = null;
        this.playerStateProvider = null;
        this.eventRegistry = null;
        this.uiContainer = null;
        // The list is cleared in place before the reference is dropped, so the list the caller
        // passed to the constructor is emptied too.
        this.uiComponents.clear();
        this.uiComponents = null;
        // The SDK callbacks are detached only while the router and session manager still exist;
        // the fields are then nulled, which makes isReady false for any later call.
        if (isReady()) {
            mediaRouter.removeCallback(routeCallback);
            sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
            if (remoteMediaClient != null) {
                remoteMediaClient.unregisterCallback(statusCallback);
            }
            remoteMediaClient = null;
        }
        this.mediaRouter = null;
        this.sessionManager = null;
        this.routeSelector = null;
        this.routeCallback = null;
        this.statusCallback = null;
        this.sessionListener = null;
    }

    /**
     * True while both the router and session manager are present; false after destroy or when
     * either was passed as null.
     */
    public final boolean isReady() {
        return mediaRouter != null && sessionManager != null;
    }

    /**
     * Selecting a route closes the menu through setVisible(false), which also re-enables the other
     * components and may resume local playback.
     */
    public final void selectRoute(MediaRouter.RouteInfo route) {
        if (isReady()) {
            mediaRouter.selectRoute(route);
            this.setVisible(false);
        }
    }

    @Override
    public final void setVisible(Boolean enabled) {
        if (isReady()) {
            // A null request counts as hidden.
            enabled = NullUtils.valueOrDefault(enabled, false);

            if (enabled) {
                startRouteDiscovery();
            } else {
                mediaRouter.removeCallback(routeCallback);
            }

            super.setVisible(enabled);

            // The other UI components are disabled exactly while the cast menu is shown and
            // re-enabled when it closes.
            UiComponents.setAllDisabled(uiComponents, enabled);
            updatePlayback(enabled);
            uiContainer.setMenuVisible(enabled);
        } else {
            // Without a router or session manager the component is forced hidden and the other
            // components are re-enabled, whatever was requested.
            super.setVisible(false);
            UiComponents.setAllDisabled(uiComponents, false);
            uiContainer.setMenuVisible(false);
        }
    }

    /**
     * Pauses local playback while the cast menu is shown and resumes it once the menu is hidden.
     */
    private void updatePlayback(Boolean enabled) {
        ConnectionState connectionState = this.connectionState.getValue();
        // Local playback is paused only if it is playing and the connection is not CONNECTED. For
        // example, playing locally while CONNECTING: opening the menu pauses and stores PLAYING,
        // and closing calls play and clears it. If CONNECTED, nothing is paused and closing does
        // not call play.
        if (enabled && playerStateProvider.getState() == PlayerState.PLAYING && connectionState != ConnectionState.CONNECTED) {
            lastPlayerState = playerStateProvider.getState();
            corePlayer.pause();
        }
        if (!enabled && lastPlayerState == PlayerState.PLAYING) {
            lastPlayerState = null;
            corePlayer.play();
        }
    }

    @Override
    public void onPlay(PlayEvent event) {
        if (isReady()) {
            // Once ready, any PLAY event marks casting as true, whatever the connection state.
            isCasting.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onIdle(IdleEvent event) {
        if (isReady()) {
            ConnectionState connectionState = this.connectionState.getValue();
            // IDLE leaves isCasting true only when the connection is CONNECTED, so stopping during
            // a remote session keeps the cast UI.
            isCasting.setValue(connectionState == ConnectionState.CONNECTED);
        }
    }
}
