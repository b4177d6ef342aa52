/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

/**
 * A selection of at most one item.
 */
public interface MutableSingleSelection<T> {
    T getSelection();

    void setSelection(T item);

    void addSingleSelectionListener(SingleSelectionListener<T> listener);
}
