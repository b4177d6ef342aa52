/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

/**
 * Tells that the one selected item changed from the previous to the current one (either may be null).
 */
public class SingleSelectionEvent<T> {
    private final Object source;
    private final T previousSelection;
    private final T currentSelection;

    public SingleSelectionEvent(Object source, T previousSelection, T currentSelection) {
        this.source = source;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    public Object getSource() {
        return source;
    }

    public T getPreviousSelection() {
        return previousSelection;
    }

    public T getCurrentSelection() {
        return currentSelection;
    }
}
