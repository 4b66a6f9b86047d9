/*
 * Names each UI component that can be shown or hidden. PlayerConfig's default UiConfig holds every
 * value, so all groups display unless a config narrows the set.
 */
package com.jwplayer.pub.api;

/**
 * The groups of UI components, one component each.
 */
public enum UiGroup {
    PLAYER_CONTROLS_CONTAINER,
    NEXT_UP,
    ERROR,
    OVERLAY,
    CENTER_CONTROLS,
    SETTINGS_CAPTIONS_SUBMENU,
    SETTINGS_QUALITY_SUBMENU,
    SETTINGS_AUDIOTRACKS_SUBMENU,
    SETTINGS_PLAYBACK_SUBMENU,
    SETTINGS_MENU,
    CONTROLBAR,
    PLAYLIST,
    CASTING_MENU
}
