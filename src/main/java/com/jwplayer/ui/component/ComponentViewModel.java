/*
 * Base for UI components whose view is shown and hidden through a UiPresenter; show and hide
 * delegate to it, and dispose drops the presenter, so neither may run afterwards.
 */
package com.jwplayer.ui.component;

import com.jwplayer.ui.UiPresenter;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

public abstract class ComponentViewModel extends BaseViewModel {
    private UiPresenter presenter;

    public ComponentViewModel(UiEventHandler events, UiPresenter presenter) {
        super(events);
        this.presenter = presenter;
    }

    protected void show() {
        presenter.show();
    }

    protected void hide() {
        presenter.hide();
    }

    @Override
    public void dispose() {
        super.dispose();
        presenter = null;
    }
}
