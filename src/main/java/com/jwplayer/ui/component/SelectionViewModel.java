/*
 * Base for settings submenus: each publishes its item list and its current choice as LiveData for
 * views to observe. It also carries the UiGroup that SettingsMenu.openSubmenu compares to decide
 * which submenu is visible. Subclasses decide whether they have rates and how selectRate applies a
 * pick.
 */
package com.jwplayer.ui.component;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.ui.UiPresenter;
import com.longtailvideo.jwplayer.core.events.handlers.UiEventHandler;

import java.util.List;

/**
 * A settings submenu: a list of items, one of them selected.
 */
public abstract class SelectionViewModel<T> extends ComponentViewModel {
    public final MutableLiveData<List<T>> items = new MutableLiveData<>();
    public final MutableLiveData<T> selectedItem = new MutableLiveData<>();
    final UiGroup group;

    public SelectionViewModel(UiEventHandler events, UiGroup group, UiPresenter presenter) {
        super(events, presenter);
        this.group = group;
    }

    /**
     * A submenu applies the picked item itself and then sets selectedItem; this base changes
     * nothing.
     */
    public void selectRate(T item) {
    }

    public abstract LiveData<Boolean> getHasRates();
}
