/*
 * Static helpers that apply one disabled or visible value to every component in a list, in list
 * order. An empty list does nothing.
 */
package com.jwplayer.ui;

import java.util.List;

public final class UiComponents {
    private UiComponents() {
    }

    public static void setAllDisabled(List<UiComponent> components, boolean disabled) {
        for (UiComponent component : components) {
            component.setDisabled(disabled);
        }
    }

    /**
     * The boolean is boxed to match UiComponent.setVisible(Boolean).
     */
    public static void setVisible(List<UiComponent> components, boolean visible) {
        for (UiComponent component : components) {
            component.setVisible(visible);
        }
    }
}
