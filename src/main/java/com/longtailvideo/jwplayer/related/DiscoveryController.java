/*
 * Keeps related-content state in public fields. Listeners receive a loaded or empty event for each
 * result. setOpen and the report methods append short text lines to reports in call order, for
 * callers to inspect. relatedConfig is only held; nothing in this class reads it.
 */
package com.longtailvideo.jwplayer.related;

import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.related.events.RelatedEmptyEvent;
import com.longtailvideo.jwplayer.related.events.RelatedLoadedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the related feed and its report server, neither of which is here. It keeps the
 * open state and the reports it is given, and hands a related result to its listeners.
 */
public class DiscoveryController {
    public RelatedConfig relatedConfig;
    public boolean open;
    public final List<String> reports = new ArrayList<>();
    private final List<RelatedListener> listeners = new ArrayList<>();

    public void addListener(RelatedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RelatedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands a fetched related result to the listeners: loaded when it has items, else empty.
     */
    public void onRelatedResult(List<PlaylistItem> related) {
        for (RelatedListener listener : listeners) {
            // Null and an empty list both count as empty, and each listener gets its own new
            // event: two listeners and an empty result mean two RelatedEmptyEvent objects.
            if (related == null || related.isEmpty()) {
                listener.onRelatedEmpty(new RelatedEmptyEvent());
            } else {
                listener.onRelatedLoaded(new RelatedLoadedEvent(related));
            }
        }
    }

    public void setOpen(boolean open, String action) {
        this.open = open;
        // For example, setOpen(false, "swipe") stores false and appends "close swipe".
        reports.add((open ? "open " : "close ") + action);
    }

    public void reportShown(String description, String placement, int index, List<PlaylistItem> playlist, boolean viewable, int position) {
        // Only description, placement and index go into the line; playlist, viewable and position
        // are not recorded.
        reports.add("shown " + description + " " + placement + " " + index);
    }

    public void reportItemClick(String placement, int index, List<PlaylistItem> playlist, PlaylistItem item, boolean viewable) {
        // Calls getTitle on item, so item must not be null.
        reports.add("click " + placement + " " + index + " " + item.getTitle());
    }

    public void reportItemPlay(int position, PlaylistItem item, int index) {
        // Records only the index and the title; position is not kept.
        reports.add("play " + index + " " + item.getTitle());
    }

    public interface RelatedListener {
        void onRelatedLoaded(RelatedLoadedEvent event);

        void onRelatedEmpty(RelatedEmptyEvent event);
    }
}
