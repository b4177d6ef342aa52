/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

import java.util.EventObject;

/**
 * Tells which children of the node at the end of a path changed; no children means the node itself.
 */
public class CPTreeModelEvent extends EventObject {
    private final Object[] path;
    private final int[] childIndices;
    private final Object[] children;

    /**
     * @param path         the items from the root to the parent of the changed children
     * @param childIndices the changed children's indices, or null
     * @param children     the changed children, or null
     */
    public CPTreeModelEvent(Object source, Object[] path, int[] childIndices, Object[] children) {
        super(source);
        this.path = path;
        this.childIndices = childIndices;
        this.children = children;
    }

    public Object[] getPath() {
        return path;
    }

    public int[] getChildIndices() {
        return childIndices;
    }

    public Object[] getChildren() {
        return children;
    }
}
