/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

import java.util.List;

/**
 * Tells which items changed their selected state.
 */
public class SelectionEvent<T> {
    private final List<T> affected;

    public SelectionEvent(List<T> affected) {
        this.affected = affected;
    }

    public List<T> getAffected() {
        return affected;
    }
}
