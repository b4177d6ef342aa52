/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

/**
 * A container whose {@link Layout} places the children at given bounds whenever the container's size changes.
 */
public interface AbsoluteCPContainer<Component, Rectangle> extends CPComponent<Component> {
    void addComponent(CPComponent<Component> component);

    void setBounds(CPComponent<Component> component, Rectangle bounds);
}
