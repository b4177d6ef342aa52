/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

public interface MutableSingleSelection<T> {
    T getSelection();

    void setSelection(T item);

    void addSingleSelectionListener(SingleSelectionListener<T> listener);
}
