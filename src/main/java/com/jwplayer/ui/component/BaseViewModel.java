/*
 * Gives view models a lifecycle around the UiEventHandler they receive. setup calls attach, which
 * sets playerAttached. teardown calls detach, which clears the flag. destroy calls dispose, which
 * drops the handler, so events is null afterwards. applyConfig, the Component hook, simply runs
 * setup. Subclasses that extend attach, detach or dispose must call super so the flag and the
 * reference stay correct.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.ui.UiComponent;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

/**
 * Base of the view models. setup runs attach, teardown detach and destroy dispose; attach and
 * detach join and leave the events, dispose lets go of them.
 */
public abstract class BaseViewModel extends Component {
    protected UiEventHandler events;
    protected boolean playerAttached;
    /**
     * Separate from Component.visible. updateVisibility writes only this field, and setVisible
     * writes only the other.
     */
    public final MutableLiveData<Boolean> displayVisible = new MutableLiveData<>();

    public BaseViewModel(UiEventHandler events) {
        this.events = events;
    }

    public void updateVisibility(Boolean visible) {
        displayVisible.setValue(visible);
    }

    public void setup(PlayerConfig playerConfig) {
        attach(playerConfig);
    }

    public void teardown() {
        detach();
    }

    public void destroy() {
        dispose();
    }

    public void attach(PlayerConfig playerConfig) {
        playerAttached = true;
    }

    public void detach() {
        playerAttached = false;
    }

    public void dispose() {
        events = null;
    }

    @Override
    public void applyConfig(PlayerConfig playerConfig) {
        setup(playerConfig);
    }

    /**
     * Hides the component. A UiComponent is also disabled, so it stays hidden when the controls
     * are shown again.
     */
    @Override
    public void disable() {
        if (this instanceof UiComponent) {
            ((UiComponent) this).setDisabled(true);
        }
        setVisible(false);
    }
}
