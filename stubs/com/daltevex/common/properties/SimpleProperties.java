/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.properties;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Properties under String keys, kept in the order they were created.
 */
public class SimpleProperties implements MutableProperties<String> {
    private final Map<String, MutableProperty<?>> properties = new LinkedHashMap<>();

    public <T> MutableProperty<T> createProperty(String key, T value) {
        MutableProperty<T> property = new SimpleProperty<>(value);
        properties.put(key, property);
        return property;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> getProperty(String key) {
        return (MutableProperty<T>) properties.get(key);
    }

    public Set<String> getKeys() {
        return Collections.unmodifiableSet(properties.keySet());
    }
}
