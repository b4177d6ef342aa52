/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

/**
 * A widget of a native toolkit.
 */
public interface CPComponent<Component> {
    Component getNativeComponent();

    /**
     * Names the widget's style classes (in Swing: the component's name).
     */
    void setStyleClass(String... styleClasses);
}
