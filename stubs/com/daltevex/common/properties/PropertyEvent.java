/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.properties;

public class PropertyEvent<T> {
    private final MutableProperty<T> source;
    private final T newValue;

    public PropertyEvent(MutableProperty<T> source, T newValue) {
        this.source = source;
        this.newValue = newValue;
    }

    public MutableProperty<T> getSource() {
        return source;
    }

    public T getNewValue() {
        return newValue;
    }
}
