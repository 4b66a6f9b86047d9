/*
 * Builds a JSONObject from a PlaylistItem's title, description and image. The factory method
 * returns a new helper on every call, and the helper holds no fields, so any instance gives the
 * same result.
 */
package com.jwplayer.api.serialization.json;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provides the JSON helpers of the API types.
 */
public final class JsonHelperProvider {
    public static PlaylistItemJsonHelper providePlaylistItemJsonHelperInstance() {
        return new PlaylistItemJsonHelper();
    }

    public static final class PlaylistItemJsonHelper {
        /**
         * The item's fields under their names; a null field becomes JSON null.
         */
        public JSONObject toJson(PlaylistItem item) {
            // The map is filled in the order title, description, image, and JSONObject is built
            // from it in one step.
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("title", item.getTitle());
            fields.put("description", item.getDescription());
            fields.put("image", item.getImage());
            return new JSONObject(fields);
        }
    }
}
