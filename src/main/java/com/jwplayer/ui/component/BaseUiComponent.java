/*
 * Base for UI components that is added to the UiManager's visibility listeners on setup and
 * removed on teardown, so each setup should be paired with one teardown. hide and show both go
 * through setVisible, which passes the parent view model the requested visibility only when the
 * component is not disabled. destroy drops the UiManager reference, so setup or teardown after
 * destroy has no container to register with.
 */
package com.jwplayer.ui.component;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.ui.UiComponent;
import com.jwplayer.ui.UiManager;
import com.jwplayer.ui.UiPresenter;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.events.handlers.EventDispatcher;

public abstract class BaseUiComponent extends UiStateViewModel implements UiManager.VisibilityListener, UiComponent {

    protected UiManager uiContainer;
    protected boolean disabled = false;

    public BaseUiComponent(EventDispatcher events, UiPresenter presenter, UiStateTracker uiState, UiManager uiContainer) {
        super(events, presenter, uiState);
        this.uiContainer = uiContainer;
    }

    @Override
    public void setup(PlayerConfig config) {
        super.setup(config);
        uiContainer.visibilityListeners.add(this);
    }

    @Override
    public final void hide() {
        this.setVisible(false);
    }

    @Override
    public final void show() {
        this.setVisible(true);
    }

    // A disabled component stays hidden whatever visibility is requested
    @Override
    public void setVisible(Boolean enabled) {
        super.setVisible(enabled && !disabled);
    }

    @Override
    public void teardown() {
        super.teardown();
        uiContainer.visibilityListeners.remove(this);
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.uiContainer = null;
    }
}
