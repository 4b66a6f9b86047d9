/*
 * Abstract base for UI components. setVisible pushes the value into the visible LiveData, and
 * subclasses decide how a config is applied and what disabling does.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * A UI component as UiManager2 holds it: its visibility, set up by a config or disabled.
 */
public abstract class Component {
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    public void setVisible(Boolean visible) {
        this.visible.setValue(visible);
    }

    public abstract void applyConfig(PlayerConfig playerConfig);

    public abstract void disable();
}
