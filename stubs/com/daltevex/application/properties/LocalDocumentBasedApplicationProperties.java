/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The properties as one document's view sees them: every call goes to the parent, and {@link #dispose()}
 * removes from the parent the listeners that were added through this object (properties listeners and
 * language listeners).
 */
public class LocalDocumentBasedApplicationProperties implements DocumentBasedApplicationProperties {
    private final DocumentBasedApplicationProperties parent;
    private final List<PropertiesListener<String>> listeners = new CopyOnWriteArrayList<>();
    private final List<PropertyListener<String>> languageListeners = new CopyOnWriteArrayList<>();
    private final MutableProperty<String> language = new MutableProperty<String>() {
        public String getValue() {
            return parent.languageProperty().getValue();
        }

        public void setValue(final String value) {
            parent.languageProperty().setValue(value);
        }

        public void addPropertyListener(final PropertyListener<String> listener) {
            languageListeners.add(listener);
            parent.languageProperty().addPropertyListener(listener);
        }

        public void removePropertyListener(final PropertyListener<String> listener) {
            languageListeners.remove(listener);
            parent.languageProperty().removePropertyListener(listener);
        }
    };

    public LocalDocumentBasedApplicationProperties(final DocumentBasedApplicationProperties parent) {
        this.parent = parent;
    }

    public <T> MutableProperty<T> getProperty(final String key) {
        return parent.getProperty(key);
    }

    public <T> T getValue(final String key) {
        return parent.getValue(key);
    }

    public MutableProperty<String> languageProperty() {
        return language;
    }

    public void addPropertiesListener(final PropertiesListener<String> listener) {
        listeners.add(listener);
        parent.addPropertiesListener(listener);
    }

    public void removePropertiesListener(final PropertiesListener<String> listener) {
        listeners.remove(listener);
        parent.removePropertiesListener(listener);
    }

    public void dispose() {
        for (PropertiesListener<String> listener : listeners) {
            parent.removePropertiesListener(listener);
        }
        for (PropertyListener<String> listener : languageListeners) {
            parent.languageProperty().removePropertyListener(listener);
        }
        listeners.clear();
        languageListeners.clear();
    }
}
