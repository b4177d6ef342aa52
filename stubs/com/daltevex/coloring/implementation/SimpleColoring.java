/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.coloring.implementation;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.igraphics.CPColor;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps items to colors and tells its listeners of each change.
 */
public class SimpleColoring<Color, T> implements MutableColoring<Color, T> {
    private final Map<T, CPColor<Color>> colors = new ConcurrentHashMap<>();
    private final List<ColoringListener<T>> listeners = new CopyOnWriteArrayList<>();

    public CPColor<Color> getColor(T item) {
        return colors.get(item);
    }

    public void setColor(T item, CPColor<Color> color) {
        CPColor<Color> old = color == null ? colors.remove(item) : colors.put(item, color);
        if (!Objects.equals(old, color)) {
            for (ColoringListener<T> listener : listeners) {
                listener.coloringChanged(item);
            }
        }
    }

    public void addColoringListener(ColoringListener<T> listener) {
        listeners.add(listener);
    }
}
