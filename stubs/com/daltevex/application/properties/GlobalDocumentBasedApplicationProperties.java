/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application-wide named properties. A change of the language calls {@link #init(String)}, which a
 * subclass overrides to relabel its properties; every change of any property is told to the
 * {@link PropertiesListener}s as (name, event).
 */
public class GlobalDocumentBasedApplicationProperties implements DocumentBasedApplicationProperties {
    public static final String LANGUAGE = "language";
    /** The language a new instance starts with; a subclass's default labels are in this language. */
    public static final String DEFAULT_LANGUAGE = "en";

    private final Map<String, MutableProperty<?>> properties = new ConcurrentHashMap<>();
    private final List<PropertiesListener<String>> listeners = new CopyOnWriteArrayList<>();
    private final SimpleProperty<String> language = new SimpleProperty<>(DEFAULT_LANGUAGE);

    public GlobalDocumentBasedApplicationProperties() {
        // init runs before the listeners hear of the language itself, so they see the new labels first.
        language.addPropertyListener(new PropertyListener<String>() {
            public void propertyChanged(PropertyEvent<String> event) {
                init(event.getNewValue());
            }
        });
        addProperty(LANGUAGE, language);
    }

    /**
     * Adds (or replaces) the property under the key and tells the listeners of its changes from now on.
     */
    public <T> void addProperty(final String key, final MutableProperty<T> property) {
        properties.put(key, property);
        property.addPropertyListener(new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                if (properties.get(key) == event.getSource()) {
                    firePropertyChanged(key, event);
                }
            }
        });
    }

    /**
     * Called whenever the language changes; sets the properties for the new language. Does nothing here.
     */
    public void init(final String language) {
    }

    @SuppressWarnings("unchecked")
    public <T> MutableProperty<T> getProperty(final String key) {
        MutableProperty<T> property = (MutableProperty<T>) properties.get(key);
        if (property == null) {
            throw new IllegalArgumentException("Unknown property: " + key);
        }
        return property;
    }

    public <T> T getValue(final String key) {
        return this.<T>getProperty(key).getValue();
    }

    public MutableProperty<String> languageProperty() {
        return language;
    }

    public void addPropertiesListener(final PropertiesListener<String> listener) {
        listeners.add(listener);
    }

    public void removePropertiesListener(final PropertiesListener<String> listener) {
        listeners.remove(listener);
    }

    /**
     * Removes all properties listeners.
     */
    public void dispose() {
        listeners.clear();
    }

    protected void firePropertyChanged(final String key, final PropertyEvent<?> event) {
        for (PropertiesListener<String> listener : listeners) {
            listener.propertyChanged(key, event);
        }
    }
}
