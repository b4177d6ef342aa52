/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.properties;

import java.util.Set;

public interface MutableProperties<K> {
    <T> MutableProperty<T> createProperty(K key, T value);

    <T> MutableProperty<T> getProperty(K key);

    /**
     * @return the keys in the order their properties were created.
     */
    Set<K> getKeys();
}
