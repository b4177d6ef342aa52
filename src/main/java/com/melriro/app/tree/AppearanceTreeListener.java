/*
 * Callbacks for the four kinds of node-state change. DefaultAppearanceTreeModel calls one of them
 * only when a value actually differs.
 */
package com.melriro.app.tree;

public interface AppearanceTreeListener {

    void appearanceTreeColorChanged(AppearanceTreeEvent event);

    void appearanceTreeHighlightingChanged(AppearanceTreeEvent event);

    void appearanceTreeVisibilityChanged(AppearanceTreeEvent event);

    void appearanceTreeSelectionChanged(AppearanceTreeEvent event);
}
