/*
 * Forwards show and hide to every registered visibility listener, in registration order. It also
 * records flags that the components report: playing is only ever set to true, casting and
 * menuVisible follow their setters, and relatedShown switches between the two related callbacks.
 * All of this state is public, so callers may also read and write the fields directly.
 */
package com.jwplayer.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls container. Showing or hiding it shows or hides its visibility listeners; it keeps
 * the state the components report to it.
 */
public final class UiManager implements UiPresenter {
    public boolean configured;
    /**
     * Callers add listeners straight into this list. If the list is empty, show and hide do
     * nothing.
     */
    public final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    public boolean playing;
    public boolean casting;
    public boolean menuVisible;
    public boolean relatedShown;

    @Override
    public void show() {
        for (VisibilityListener listener : visibilityListeners) {
            listener.show();
        }
    }

    @Override
    public void hide() {
        for (VisibilityListener listener : visibilityListeners) {
            listener.hide();
        }
    }

    public void onPlaying() {
        playing = true;
    }

    public void setCasting(boolean casting) {
        this.casting = casting;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public void onRelatedShown() {
        relatedShown = true;
    }

    public void onRelatedHidden() {
        relatedShown = false;
    }

    public interface VisibilityListener {
        void show();

        void hide();
    }
}
