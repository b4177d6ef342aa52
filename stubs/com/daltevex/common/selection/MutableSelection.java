/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

public interface MutableSelection<T> {
    boolean isSelected(T item);

    void setSelectedState(T item, boolean selected);

    void clearSelection();

    void addSelectionListener(SelectionListener<T> listener);
}
