/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.selection;

import java.util.List;

/**
 * Tells which items changed their selected state.
 */
public class SelectionEvent<T> {
    private final Object source;
    private final List<T> affected;

    public SelectionEvent(Object source, List<T> affected) {
        this.source = source;
        this.affected = affected;
    }

    public Object getSource() {
        return source;
    }

    public List<T> getAffected() {
        return affected;
    }
}
