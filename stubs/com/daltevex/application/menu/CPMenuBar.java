/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.menu;

import com.daltevex.common.properties.MutableProperty;

public interface CPMenuBar<Component> {
    CPMenu<Component> addMenu(MutableProperty<String> title);

    CPMenu<Component> addMenu(String title);
}
