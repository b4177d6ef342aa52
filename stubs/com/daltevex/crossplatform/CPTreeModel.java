/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

public interface CPTreeModel<T> {
    T getRoot();

    T getChild(T parent, int index);

    int getChildCount(T parent);

    boolean isLeaf(T node);

    int getIndexOfChild(T parent, T child);

    /**
     * @return the items from the root down to the node
     */
    T[] getPathToRoot(T node);

    /**
     * The user edited the value of the item at the path.
     */
    void valueForPathChanged(CPTreePath path, Object newValue);

    void addTreeModelListener(CPTreeModelListener listener);

    void removeTreeModelListener(CPTreeModelListener listener);
}
