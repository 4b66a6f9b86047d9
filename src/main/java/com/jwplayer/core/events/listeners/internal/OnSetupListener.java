/*
 * A callback with no arguments, so implementations receive no details about the setup.
 */
package com.jwplayer.core.events.listeners.internal;

import java.util.EventListener;

/**
 * Told when the player's setup has completed.
 */
public interface OnSetupListener extends EventListener {
    void onSetup();
}
