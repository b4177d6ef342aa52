/*
 * Carries the object that asked for a change, the model where it happened and the affected node.
 * The fields are set only in the constructor, and DefaultAppearanceTreeModel passes one instance
 * to every listener for a change.
 */
package com.melriro.app.tree;

public class AppearanceTreeEvent {
    /**
     * The source is whatever object the caller handed to the model's setter, so listeners can tell
     * which component made the change.
     */
    private Object source;
    private AppearanceTreeModel appearanceTreeModel;
    private AppearanceNode appearanceNode;

    public AppearanceTreeEvent(Object source, AppearanceTreeModel appearanceTreeModel, AppearanceNode appearanceNode) {
        this.source = source;
        this.appearanceTreeModel = appearanceTreeModel;
        this.appearanceNode = appearanceNode;
    }

    public Object getSource() {
        return source;
    }

    public AppearanceTreeModel getAppearanceTreeModel() {
        return appearanceTreeModel;
    }

    public AppearanceNode getAppearanceNode() {
        return appearanceNode;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[" + "source= + " + source + ",appearanceTreeModel=" + appearanceTreeModel + ",appearanceNode" + appearanceNode + "]";
    }
}
