/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.menu;

import com.daltevex.common.properties.MutableProperty;

/**
 * The menu bar of a window.
 */
public interface CPMenuBar<Component> {
    /**
     * Adds a menu whose title follows the property.
     */
    CPMenu<Component> addMenu(MutableProperty<String> title);

    /**
     * Adds a menu with a fixed title.
     */
    CPMenu<Component> addMenu(String title);
}
