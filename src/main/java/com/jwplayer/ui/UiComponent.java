/*
 * Two setters. Implementations such as NextUpComponent let the disabled flag override the
 * requested visibility.
 */
package com.jwplayer.ui;

/**
 * A component that others can hide and keep hidden: while disabled, it does not show.
 */
public interface UiComponent {
    void setDisabled(boolean disabled);

    void setVisible(Boolean visible);
}
