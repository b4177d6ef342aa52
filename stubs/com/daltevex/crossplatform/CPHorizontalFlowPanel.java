/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

/**
 * Widgets side by side at their preferred sizes, left to right.
 */
public interface CPHorizontalFlowPanel<Component> extends CPComponent<Component> {
    void add(CPComponent<Component> widget);
}
