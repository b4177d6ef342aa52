/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.coloring;

import com.daltevex.igraphics.CPColor;

/**
 * A color for each item, null where it has none.
 */
public interface MutableColoring<Color, T> {
    CPColor<Color> getColor(T item);

    void setColor(T item, CPColor<Color> color);

    void addColoringListener(ColoringListener<T> listener);

    interface ColoringListener<T> {
        void coloringChanged(T item);
    }
}
