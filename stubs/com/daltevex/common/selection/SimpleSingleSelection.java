/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * At most one selected item: selecting another replaces it. Both kinds of listener hear of each change.
 */
public class SimpleSingleSelection<T> implements MutableSingleSelection<T>, MutableSelection<T> {
    private final List<SelectionListener<T>> selectionListeners = new CopyOnWriteArrayList<>();
    private final List<SingleSelectionListener<T>> singleSelectionListeners = new CopyOnWriteArrayList<>();
    private T selection;

    public T getSelection() {
        return selection;
    }

    public void setSelection(T item) {
        T previous = selection;
        if (Objects.equals(previous, item)) {
            return;
        }
        selection = item;
        List<T> affected = new ArrayList<>();
        if (previous != null) {
            affected.add(previous);
        }
        if (item != null) {
            affected.add(item);
        }
        SelectionEvent<T> event = new SelectionEvent<>(affected);
        for (SelectionListener<T> listener : selectionListeners) {
            listener.selectionChanged(event);
        }
        SingleSelectionEvent<T> singleEvent = new SingleSelectionEvent<>(item);
        for (SingleSelectionListener<T> listener : singleSelectionListeners) {
            listener.selectionChanged(singleEvent);
        }
    }

    public boolean isSelected(T item) {
        return item != null && item.equals(selection);
    }

    public void setSelectedState(T item, boolean selected) {
        if (selected) {
            setSelection(item);
        } else if (isSelected(item)) {
            setSelection(null);
        }
    }

    public void clearSelection() {
        setSelection(null);
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        selectionListeners.add(listener);
    }

    public void addSingleSelectionListener(SingleSelectionListener<T> listener) {
        singleSelectionListeners.add(listener);
    }
}
