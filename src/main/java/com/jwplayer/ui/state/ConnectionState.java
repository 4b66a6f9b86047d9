/*
 * Four Cast connection states, from connecting through connected and disconnected to failed.
 */
package com.jwplayer.ui.state;

/**
 * The state of the Cast connection.
 */
public enum ConnectionState {
    CONNECTING, CONNECTED, DISCONNECTED, ERROR
}
