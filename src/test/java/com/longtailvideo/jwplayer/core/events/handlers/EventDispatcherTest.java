/*
 * Checks EventDispatcher through a shared recording list: every listener appends a label to calls,
 * and each test compares that sequence with the expected one. Together the tests fix call order by
 * registration, separation by event type, removal, and removal made while a dispatch is running.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import static org.junit.Assert.assertEquals;

import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcherTest {
    private final EventDispatcher dispatcher = new EventDispatcher();
    /**
     * A new list for each test, because JUnit creates a fresh instance per test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void listenersGetTheirTypeInOrderUntilRemoved() {
        VideoPlayerEvents.OnPlayListener a = e -> calls.add("a");
        VideoPlayerEvents.OnPlayListener b = e -> calls.add("b");
        VideoPlayerEvents.OnPauseListener paused = e -> calls.add("paused");
        dispatcher.addListener(PlaybackEventType.PLAY, b);
        dispatcher.addListener(PlaybackEventType.PLAY, a);
        dispatcher.addListener(PlaybackEventType.PAUSE, paused);
        dispatcher.dispatch(PlaybackEventType.PLAY, new PlayEvent(null));
        dispatcher.dispatch(PlaybackEventType.PAUSE, new PauseEvent(null));
        dispatcher.removeListener(PlaybackEventType.PLAY, b);
        // a was never added for PAUSE, so this removal must leave its PLAY registration untouched,
        // which is why a runs again below.
        dispatcher.removeListener(PlaybackEventType.PAUSE, a);
        dispatcher.dispatch(PlaybackEventType.PLAY, new PlayEvent(null));
        // IDLE has no listeners, so this dispatch must record nothing, even with a null event.
        dispatcher.dispatch(PlaybackEventType.IDLE, null);
        assertEquals(List.of("b", "a", "paused", "a"), calls);
    }

    @Test
    public void aListenerMayRemoveListenersDuringDispatch() {
        VideoPlayerEvents.OnPlayListener last = e -> calls.add("last");
        VideoPlayerEvents.OnPlayListener remover = new VideoPlayerEvents.OnPlayListener() {
            @Override
            public void onPlay(PlayEvent event) {
                calls.add("remover");
                dispatcher.removeListener(PlaybackEventType.PLAY, this);
                // Both removals happen mid-dispatch; the expected list shows last still runs in
                // this dispatch, and the second dispatch calls nobody.
                dispatcher.removeListener(PlaybackEventType.PLAY, last);
            }
        };
        dispatcher.addListener(PlaybackEventType.PLAY, remover);
        dispatcher.addListener(PlaybackEventType.PLAY, last);
        dispatcher.dispatch(PlaybackEventType.PLAY, new PlayEvent(null));
        dispatcher.dispatch(PlaybackEventType.PLAY, new PlayEvent(null));
        assertEquals(List.of("remover", "last"), calls);
    }
}
