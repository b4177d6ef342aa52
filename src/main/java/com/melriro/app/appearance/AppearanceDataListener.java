/*
 * Callbacks a model uses to report appearance changes; SimpleAppearanceDataModel calls one per
 * changed attribute, each with an event naming the affected index.
 */
package com.melriro.app.appearance;

public interface AppearanceDataListener {
    public void appearanceChanged(AppearanceDataEvent event);
    public void appearanceColorChanged(AppearanceDataEvent event);
    public void appearanceSelectionChanged(AppearanceDataEvent event);
    public void appearanceHighlightingChanged(AppearanceDataEvent event);
    public void appearanceVisibilityChanged(AppearanceDataEvent event);
}
