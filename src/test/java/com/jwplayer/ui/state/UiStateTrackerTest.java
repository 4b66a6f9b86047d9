/*
 * Checks how UiStateTracker turns events from several internal dispatchers into one uiState value
 * and an adBreakActive flag. State normally follows the most recent event. Ad-break events set the
 * flag, a playlist item or SETUP clears it, and AD_BREAK_END also reports PLAYING.
 */
package com.jwplayer.ui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jwplayer.pub.api.UiState;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.ui.UiTestBase;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;

import org.junit.Test;

public class UiStateTrackerTest extends UiTestBase {

    @Test
    public void theLatestEventDecidesTheState() {
        assertEquals(UiState.UNSET, tracker.uiState.getValue());
        // SETUP moves the state out of UNSET to IDLE even with a null event object, so the tracker
        // must not read from the event.
        internal.playerEvents.dispatch(SetupEventType.SETUP, null);
        assertEquals(UiState.IDLE, tracker.uiState.getValue());
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        assertEquals(UiState.PLAYING, tracker.uiState.getValue());
        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        assertEquals(UiState.PAUSED, tracker.uiState.getValue());
        internal.stateEvents.dispatch(PlaybackEventType.BUFFER, new BufferEvent(player));
        assertEquals(UiState.LOADING, tracker.uiState.getValue());
        internal.stateEvents.dispatch(PlaybackEventType.IDLE, new IdleEvent(player));
        assertEquals(UiState.IDLE, tracker.uiState.getValue());
        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_COMPLETE, new PlaylistCompleteEvent(player));
        // PLAYLIST_COMPLETE arrives on playerStateEvents, not stateEvents, and still sets the
        // state.
        assertEquals(UiState.COMPLETE, tracker.uiState.getValue());
        internal.stateEvents.dispatch(PlaybackEventType.ERROR, new ErrorEvent(player));
        assertEquals(UiState.ERROR, tracker.uiState.getValue());
        internal.stateEvents.dispatch(PlaybackEventType.PLAY, new PlayEvent(player));
        // SETUP_ERROR after PLAY gives ERROR, just as a playback ERROR does.
        internal.playerEvents.dispatch(SetupEventType.SETUP_ERROR, new SetupErrorEvent(player));
        assertEquals(UiState.ERROR, tracker.uiState.getValue());
    }

    @Test
    public void adBreakRaisesTheFlagAndItsEndReportsPlaying() {
        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        // Starting an ad break sets the flag without changing the state, which stays PAUSED.
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        assertTrue(tracker.adBreakActive);
        assertEquals(UiState.PAUSED, tracker.uiState.getValue());

        // Ending the break clears the flag and reports PLAYING, whatever the state was before the
        // break.
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_END, new AdBreakEndEvent(player));
        assertFalse(tracker.adBreakActive);
        assertEquals(UiState.PLAYING, tracker.uiState.getValue());

        internal.stateEvents.dispatch(PlaybackEventType.PAUSE, new PauseEvent(player));
        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        // A new playlist item clears the flag but leaves the state PAUSED, unlike AD_BREAK_END.
        internal.playerStateEvents.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(player, second));
        assertFalse(tracker.adBreakActive);
        assertEquals(UiState.PAUSED, tracker.uiState.getValue());

        internal.adEvents.dispatch(AdvertisingEventType.AD_BREAK_START, new AdBreakStartEvent(player));
        // SETUP also clears a pending ad-break flag.
        internal.playerEvents.dispatch(SetupEventType.SETUP, null);
        assertFalse(tracker.adBreakActive);
    }
}
