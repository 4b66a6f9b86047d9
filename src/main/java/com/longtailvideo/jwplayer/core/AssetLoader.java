package com.longtailvideo.jwplayer.core;

/**
 * Loads the player's assets. The UI layer hands it on and calls none of it.
 */
public final class AssetLoader {
}
