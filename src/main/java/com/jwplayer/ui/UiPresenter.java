/*
 * A two-method contract. UiManager implements it by notifying its visibility listeners.
 */
package com.jwplayer.ui;

/**
 * Shows and hides a part of the UI.
 */
public interface UiPresenter {
    void show();

    void hide();
}
