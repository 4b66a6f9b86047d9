/*
 * Seven UI states, which include PlayerState's three values by name.
 */
package com.jwplayer.pub.api;

/**
 * The state the UI shows, folded from the player's events by UiStateTracker.
 */
public enum UiState {
    UNSET, IDLE, LOADING, PLAYING, PAUSED, COMPLETE, ERROR
}
