/*
 * Routes typed events to listeners by enum constant. Every add and remove from the handler
 * interfaces lands in one map from constant to listener list. dispatch looks up that list, then
 * uses a static table that casts each listener to its interface and calls the matching method.
 * Listener lists are created on the first add and are kept even once empty. All eight handler
 * interfaces share one map per instance, so one object can serve as any handler, while separate
 * instances share nothing.
 */
package com.longtailvideo.jwplayer.core.events.handlers;

import com.jwplayer.core.events.listeners.internal.OnSetupListener;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BeforePlayEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.ControlBarVisibilityEvent;
import com.jwplayer.pub.api.events.ControlsEvent;
import com.jwplayer.pub.api.events.DisplayClickEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.Event;
import com.jwplayer.pub.api.events.FirstFrameEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaybackRateChangedEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.ViewableEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.core.events.types.AdvertisingEventType;
import com.longtailvideo.jwplayer.core.events.types.FullscreenEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaybackEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;
import com.longtailvideo.jwplayer.core.events.types.TimeEventType;
import com.longtailvideo.jwplayer.core.events.types.UiEventType;
import com.longtailvideo.jwplayer.core.events.types.ViewabilityEventType;

import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * The one dispatcher behind every handler interface. A listener added under a type receives every
 * event later dispatched under that type, in the order of adding, until it is removed. A dispatch
 * walks the listeners as they were when it began, so a listener may be removed during it.
 */
public class EventDispatcher implements UiEventHandler, PlaybackEventHandler, PlaylistEventHandler, SetupEventHandler,
        AdvertisingEventHandler, FullscreenEventHandler, TimeEventHandler, ViewabilityEventHandler {

    // Maps each type to its listener call. SETUP carries no event.
    private static final Map<Enum<?>, BiConsumer<EventListener, Event>> CALLS = new HashMap<>();

    static {
        // The SETUP call ignores its event argument, so dispatching SETUP with a null event works;
        // every other call casts the event, and a null event reaches the listener as null.
        CALLS.put(SetupEventType.SETUP, (l, e) -> ((OnSetupListener) l).onSetup());
        // Each entry pairs a listener interface with the event class of its type, so changing a
        // listener interface means changing its line here too.
        CALLS.put(SetupEventType.SETUP_ERROR, (l, e) -> ((VideoPlayerEvents.OnSetupErrorListener) l).onSetupError((SetupErrorEvent) e));
        CALLS.put(SetupEventType.READY, (l, e) -> ((VideoPlayerEvents.OnReadyListener) l).onReady((ReadyEvent) e));
        CALLS.put(PlaylistEventType.PLAYLIST, (l, e) -> ((VideoPlayerEvents.OnPlaylistListener) l).onPlaylist((PlaylistEvent) e));
        CALLS.put(PlaylistEventType.PLAYLIST_ITEM, (l, e) -> ((VideoPlayerEvents.OnPlaylistItemListener) l).onPlaylistItem((PlaylistItemEvent) e));
        CALLS.put(PlaylistEventType.PLAYLIST_COMPLETE, (l, e) -> ((VideoPlayerEvents.OnPlaylistCompleteListener) l).onPlaylistComplete((PlaylistCompleteEvent) e));
        CALLS.put(PlaybackEventType.PLAY, (l, e) -> ((VideoPlayerEvents.OnPlayListener) l).onPlay((PlayEvent) e));
        CALLS.put(PlaybackEventType.PAUSE, (l, e) -> ((VideoPlayerEvents.OnPauseListener) l).onPause((PauseEvent) e));
        CALLS.put(PlaybackEventType.BUFFER, (l, e) -> ((VideoPlayerEvents.OnBufferListener) l).onBuffer((BufferEvent) e));
        CALLS.put(PlaybackEventType.IDLE, (l, e) -> ((VideoPlayerEvents.OnIdleListener) l).onIdle((IdleEvent) e));
        CALLS.put(PlaybackEventType.ERROR, (l, e) -> ((VideoPlayerEvents.OnErrorListener) l).onError((ErrorEvent) e));
        CALLS.put(PlaybackEventType.PLAYBACK_RATE_CHANGED, (l, e) -> ((VideoPlayerEvents.OnPlaybackRateChangedListener) l).onPlaybackRateChanged((PlaybackRateChangedEvent) e));
        CALLS.put(PlaybackEventType.FIRST_FRAME, (l, e) -> ((VideoPlayerEvents.OnFirstFrameListener) l).onFirstFrame((FirstFrameEvent) e));
        CALLS.put(AdvertisingEventType.AD_BREAK_START, (l, e) -> ((AdvertisingEvents.OnAdBreakStartListener) l).onAdBreakStart((AdBreakStartEvent) e));
        CALLS.put(AdvertisingEventType.AD_BREAK_END, (l, e) -> ((AdvertisingEvents.OnAdBreakEndListener) l).onAdBreakEnd((AdBreakEndEvent) e));
        CALLS.put(AdvertisingEventType.BEFORE_PLAY, (l, e) -> ((AdvertisingEvents.OnBeforePlayListener) l).onBeforePlay((BeforePlayEvent) e));
        CALLS.put(FullscreenEventType.FULLSCREEN, (l, e) -> ((VideoPlayerEvents.OnFullscreenListener) l).onFullscreen((FullscreenEvent) e));
        CALLS.put(TimeEventType.TIME, (l, e) -> ((VideoPlayerEvents.OnTimeListener) l).onTime((TimeEvent) e));
        CALLS.put(UiEventType.DISPLAY_CLICK, (l, e) -> ((VideoPlayerEvents.OnDisplayClickListener) l).onDisplayClick((DisplayClickEvent) e));
        CALLS.put(UiEventType.CONTROLBAR_VISIBILITY, (l, e) -> ((VideoPlayerEvents.OnControlBarVisibilityListener) l).onControlBarVisibilityChanged((ControlBarVisibilityEvent) e));
        CALLS.put(UiEventType.CONTROLS, (l, e) -> ((VideoPlayerEvents.OnControlsListener) l).onControls((ControlsEvent) e));
        CALLS.put(ViewabilityEventType.VIEWABLE, (l, e) -> ((VideoPlayerEvents.OnViewableListener) l).onViewable((ViewableEvent) e));
    }

    /**
     * Keys are enum constants of eight different types; each constant is a distinct object, so for
     * example PlaybackEventType.ERROR and SetupEventType.SETUP_ERROR keep separate lists.
     */
    private final Map<Enum<?>, List<EventListener>> listeners = new HashMap<>();

    /**
     * Hands event to every listener of type through the listener method of that type.
     */
    public void dispatch(Enum<?> type, Event event) {
        // A type that never had a listener added gives null here, and the dispatch ends without
        // consulting CALLS.
        List<EventListener> typeListeners = listeners.get(type);
        if (typeListeners != null) {
            // Never null here: a list exists only after an add, which goes through a typed
            // overload, and CALLS has an entry for every constant of all eight enums.
            BiConsumer<EventListener, Event> call = CALLS.get(type);
            // The copy-on-write iterator fixes the list at this point. A listener added by a
            // callback first hears the next dispatch, and one removed by a callback still hears
            // this one if it comes later in the list.
            for (EventListener listener : typeListeners) {
                // A listener that does not implement its type's interface fails the cast here with
                // ClassCastException, which leaves dispatch and skips the listeners after it.
                call.accept(listener, event);
            }
        }
    }

    private void add(Enum<?> type, EventListener listener) {
        // There is no duplicate check: adding the same listener twice makes it receive each event
        // twice.
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private void remove(Enum<?> type, EventListener listener) {
        List<EventListener> typeListeners = listeners.get(type);
        if (typeListeners != null) {
            // List.remove drops only the first equal entry, so a listener added twice needs two
            // removes; removing an unknown listener or type does nothing.
            typeListeners.remove(listener);
        }
    }

    @Override
    public void dispatch(UiEventType type, Event event) {
        // The cast selects the Enum overload; without it, this call would resolve to this same
        // method and recurse until the stack overflows.
        dispatch((Enum<?>) type, event);
    }

    @Override
    public void addListener(UiEventType type, EventListener listener) {
        // Every typed add and remove here funnels into add or remove, so all handler interfaces of
        // one instance share the listener map; the enum parameter types only restrict which
        // constants each interface accepts.
        add(type, listener);
    }

    @Override
    public void removeListener(UiEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(PlaybackEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(PlaybackEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(PlaylistEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(PlaylistEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(SetupEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(SetupEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(AdvertisingEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(AdvertisingEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(FullscreenEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(FullscreenEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(TimeEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(TimeEventType type, EventListener listener) {
        remove(type, listener);
    }

    @Override
    public void addListener(ViewabilityEventType type, EventListener listener) {
        add(type, listener);
    }

    @Override
    public void removeListener(ViewabilityEventType type, EventListener listener) {
        remove(type, listener);
    }
}
