/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

/**
 * The items from a tree's root down to one of its nodes.
 */
public class CPTreePath {
    private final Object[] path;

    public CPTreePath(Object[] path) {
        this.path = path.clone();
    }

    public Object getLastPathComponent() {
        return path[path.length - 1];
    }
}
