/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

/**
 * A row of widgets sharing the panel's width.
 */
public interface CPHorizontalPanel<Component> extends CPComponent<Component> {
    void add(CPComponent<Component> widget);
}
