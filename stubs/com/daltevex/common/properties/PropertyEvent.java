/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.properties;

/**
 * Tells a change of a property's value from the old to the new value.
 */
public class PropertyEvent<T> {
    private final MutableProperty<T> source;
    private final T oldValue;
    private final T newValue;

    public PropertyEvent(MutableProperty<T> source, T oldValue, T newValue) {
        this.source = source;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public MutableProperty<T> getSource() {
        return source;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
