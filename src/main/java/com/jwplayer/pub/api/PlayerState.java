/*
 * Three core playback states, fewer than the seven values of UiState.
 */
package com.jwplayer.pub.api;

/**
 * The playback state the core reports.
 */
public enum PlayerState {
    IDLE, PLAYING, PAUSED
}
