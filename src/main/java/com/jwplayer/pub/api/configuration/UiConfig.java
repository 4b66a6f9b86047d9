/*
 * Keeps the given set by reference and returns it unchanged. PlayerConfig's default passes every
 * UiGroup.
 */
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.UiGroup;

import java.util.Set;

/**
 * Which UI groups are displayed; the others are disabled.
 */
public final class UiConfig {
    private final Set<UiGroup> displayedUiGroups;

    public UiConfig(Set<UiGroup> displayedUiGroups) {
        this.displayedUiGroups = displayedUiGroups;
    }

    public Set<UiGroup> getDisplayedUiGroups() {
        return displayedUiGroups;
    }
}
