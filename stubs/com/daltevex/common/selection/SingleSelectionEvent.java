/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

public class SingleSelectionEvent<T> {
    private final T currentSelection;

    public SingleSelectionEvent(T currentSelection) {
        this.currentSelection = currentSelection;
    }

    public T getCurrentSelection() {
        return currentSelection;
    }
}
