/*
 * Adds a UI state source to presenter-backed components: getUiState exposes the tracker's uiState
 * LiveData, and dispose clears the tracker, so getUiState must not be called after dispose.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.LiveData;

import com.jwplayer.pub.api.UiState;
import com.jwplayer.ui.UiPresenter;
import com.jwplayer.ui.state.UiStateTracker;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

public abstract class UiStateViewModel extends ComponentViewModel {
    private UiStateTracker uiStateSource;

    public UiStateViewModel(UiEventHandler events, UiPresenter presenter, UiStateTracker uiStateSource) {
        super(events, presenter);
        this.uiStateSource = uiStateSource;
    }

    public LiveData<UiState> getUiState() {
        return uiStateSource.uiState;
    }

    @Override
    public void dispose() {
        super.dispose();
        uiStateSource = null;
    }
}
