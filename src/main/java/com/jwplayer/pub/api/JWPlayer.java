/*
 * Public player type, with a nested callback that receives the initialized player.
 */
package com.jwplayer.pub.api;

/**
 * The player as its users hold it.
 */
public interface JWPlayer {
    interface PlayerInitializationListener {
        void onPlayerInitialized(JWPlayer player);
    }
}
