/*
 * Drives CastComponent and the casting listener held by CenterControls against Mockito mocks of
 * the Cast SDK. Setup builds a configured UI with a mocked MediaRouter and SessionManager. The
 * tests then use ArgumentCaptor to capture the SessionManagerListener, RemoteMediaClient.Callback
 * and MediaRouter.Callback the component registered, and invoke them directly to simulate the SDK.
 * Assertions read connection state, device name, routes and visibility from the component, the
 * casting and menuVisible flags from the stub controls, and the playback state from the core.
 */
package com.jwplayer.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doCallRealMethod;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.os.Bundle;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.ui.UiManager2;
import com.jwplayer.ui.UiTestBase;
import com.jwplayer.ui.state.ConnectionState;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.util.Arrays;
import java.util.Collections;

/**
 * Mockito stands in for the Cast device, its session and the media router.
 */
public class CastComponentTest extends UiTestBase {
    private final MediaRouter router = mock(MediaRouter.class);
    private final SessionManager sessionManager = mock(SessionManager.class);
    private final CastSession session = mock(CastSession.class);
    private final RemoteMediaClient mediaClient = mock(RemoteMediaClient.class);
    private UiManager2 ui;
    private CastComponent cast;
    private UiManager2.CastingMenuListener casting;

    @Before
    public void createUi() {
        // The device name reaches the UI only through session.getCastDevice(), so the session must
        // return this device before any session callback is invoked.
        CastDevice device = mock(CastDevice.class);
        when(device.getFriendlyName()).thenReturn("Living room");
        when(session.getCastDevice()).thenReturn(device);
        when(session.getRemoteMediaClient()).thenReturn(mediaClient);
        // This no-argument method overloads the base helper. The call goes to UiTestBase.createUi
        // with the mocks, which is where the session listener gets registered.
        ui = createUi(router, sessionManager);
        ui.applyConfig(config);
        idle();
        cast = (CastComponent) ui.getComponent(UiGroup.CASTING_MENU);
        casting = ((CenterControls) ui.getComponent(UiGroup.CENTER_CONTROLS)).castingMenuListener;
    }

    @SuppressWarnings("unchecked")
    private SessionManagerListener<CastSession> sessionListener() {
        ArgumentCaptor<SessionManagerListener<CastSession>> captor = ArgumentCaptor.forClass(SessionManagerListener.class);
        // verify also asserts that exactly one listener was registered for CastSession; a second
        // registration would fail here.
        verify(sessionManager).addSessionManagerListener(captor.capture(), eq(CastSession.class));
        return captor.getValue();
    }

    @Test
    public void sessionEventsSetConnectionStateAndDeviceName() {
        SessionManagerListener<CastSession> listener = sessionListener();
        // A starting session sets CONNECTING, publishes the device's friendly name and sets the
        // casting flag on the stub controls.
        listener.onSessionStarting(session);
        assertEquals(ConnectionState.CONNECTING, casting.getConnectionState().getValue());
        assertEquals("Living room", casting.getDeviceName().getValue());
        assertTrue(controls.casting);

        listener.onSessionStarted(session, "id");
        ArgumentCaptor<RemoteMediaClient.Callback> status = ArgumentCaptor.forClass(RemoteMediaClient.Callback.class);
        // A started session registers a status callback on its RemoteMediaClient. Its later status
        // updates decide when CONNECTING becomes CONNECTED.
        verify(mediaClient).registerCallback(status.capture());
        MediaStatus mediaStatus = mock(MediaStatus.class);
        when(mediaClient.getMediaStatus()).thenReturn(mediaStatus);
        // The unstubbed mock returns 0 from getPlayerState. That status keeps the state at
        // CONNECTING; only PLAYER_STATE_PLAYING moves it to CONNECTED.
        status.getValue().onStatusUpdated();
        assertEquals(ConnectionState.CONNECTING, cast.connectionState.getValue());
        when(mediaStatus.getPlayerState()).thenReturn(MediaStatus.PLAYER_STATE_PLAYING);
        status.getValue().onStatusUpdated();
        assertEquals(ConnectionState.CONNECTED, cast.connectionState.getValue());

        // Ending the session resets the state, clears the name and the casting flag, and
        // unregisters the same callback instance that was registered.
        listener.onSessionEnded(session, 0);
        assertEquals(ConnectionState.DISCONNECTED, cast.connectionState.getValue());
        assertNull(cast.deviceName.getValue());
        assertFalse(controls.casting);
        verify(mediaClient).unregisterCallback(status.getValue());

        listener.onSessionResumed(session, false);
        // Resuming registers a callback again, bringing the total to two registrations.
        verify(mediaClient, times(2)).registerCallback(any());
        // A failed start and a failed resume both end in ERROR.
        listener.onSessionStartFailed(session, 1);
        assertEquals(ConnectionState.ERROR, cast.connectionState.getValue());
        listener.onSessionResumeFailed(session, 1);
        assertEquals(ConnectionState.ERROR, cast.connectionState.getValue());
    }

    @Test
    public void openMenuListsCastRoutesOnceAndPausesLocalPlayback() {
        // The core is playing before the menu opens, so the later PAUSED check shows that opening
        // the menu pauses local playback.
        core.play();
        casting.showCastingMenu();
        idle();
        assertTrue(cast.visible.getValue());
        assertEquals(PlayerState.PAUSED, core.state);
        assertTrue(controls.menuVisible);

        ArgumentCaptor<MediaRouter.Callback> callback = ArgumentCaptor.forClass(MediaRouter.Callback.class);
        // Opening the menu registers a route callback, which is captured so route changes can be
        // simulated.
        verify(router).addCallback(any(), callback.capture(), anyInt());
        MediaRouter.RouteInfo castRoute = mock(MediaRouter.RouteInfo.class);
        MediaRouter.RouteInfo otherRoute = mock(MediaRouter.RouteInfo.class);
        Bundle extras = new Bundle();
        CastDevice device = mock(CastDevice.class);
        // The real putInBundle writes the device into the extras, so castRoute carries Cast device
        // data while otherRoute has empty extras.
        doCallRealMethod().when(device).putInBundle(extras);
        device.putInBundle(extras);
        when(castRoute.getExtras()).thenReturn(extras);
        when(otherRoute.getExtras()).thenReturn(new Bundle());
        // The router lists castRoute twice plus a non-Cast route. The expected single-element list
        // shows the component filters to Cast routes and drops duplicates.
        when(router.getRoutes()).thenReturn(Arrays.asList(castRoute, otherRoute, castRoute));
        callback.getValue().onRouteAdded(router, castRoute);
        assertEquals(Collections.singletonList(castRoute), cast.routes.getValue());
        // Removal and change events both rebuild the list from router.getRoutes(), so the list
        // stays the same as long as the router still returns the route.
        callback.getValue().onRouteRemoved(router, castRoute);
        callback.getValue().onRouteChanged(router, castRoute);
        assertEquals(Collections.singletonList(castRoute), cast.routes.getValue());

        // Selecting a route must do four things: select it on the router, drop the route callback,
        // close the menu, and resume the playback that opening the menu paused.
        cast.selectRoute(castRoute);
        verify(router).selectRoute(castRoute);
        verify(router).removeCallback(callback.getValue());
        assertFalse(cast.visible.getValue());
        assertEquals(PlayerState.PLAYING, core.state);
        assertFalse(controls.menuVisible);
    }

    @Test
    public void disconnectUnselectsTheRouteAndHidesTheMenu() {
        // A session must have started so that disconnect has a connected route to unselect.
        sessionListener().onSessionStarted(session, "id");
        casting.showCastingMenu();
        idle();
        // disconnect unselects with the disconnected reason, resets the state to DISCONNECTED,
        // clears the device name and hides the menu.
        casting.disconnect();
        verify(router).unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        assertEquals(ConnectionState.DISCONNECTED, casting.getConnectionState().getValue());
        assertNull(casting.getDeviceName().getValue());
        assertFalse(cast.visible.getValue());
    }

    @Test
    public void isCastingFollowsPlayAndIdle() {
        // PLAY sets isCasting to true. IDLE sets it to false unless the component's connection
        // state is CONNECTED, in which case it stays true.
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        assertTrue(casting.getIsCasting().getValue());
        internal.stateEvents.dispatch(PlaybackEventType.IDLE, new IdleEvent(player));
        assertFalse(casting.getIsCasting().getValue());
        // The connection state is set directly on the component to test the IDLE branch without a
        // real session.
        cast.connectionState.setValue(ConnectionState.CONNECTED);
        internal.stateEvents.dispatch(PlaybackEventType.IDLE, new IdleEvent(player));
        assertTrue(casting.getIsCasting().getValue());
    }
}
