/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.properties;

public interface PropertiesListener<K> {
    void propertyChanged(K name, PropertyEvent event);
}
