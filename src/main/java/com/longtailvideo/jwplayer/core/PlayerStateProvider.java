/*
 * Single-method source of the player's current state; PlayerCore supplies one as a lambda.
 */
package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.PlayerState;

public interface PlayerStateProvider {
    PlayerState getState();
}
