/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

public interface CPComponent<Component> {
    Component getNativeComponent();

    /**
     * In Swing the style classes become the component's name.
     */
    void setStyleClass(String... styleClasses);
}
