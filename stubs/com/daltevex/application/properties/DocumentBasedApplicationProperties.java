/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;

public interface DocumentBasedApplicationProperties {
    <T> MutableProperty<T> getProperty(String key);

    <T> T getValue(String key);

    MutableProperty<String> languageProperty();

    void addPropertiesListener(PropertiesListener<String> listener);

    void removePropertiesListener(PropertiesListener<String> listener);

    void dispose();
}
