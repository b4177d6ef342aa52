/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

public interface CPSplitPanel<Component> extends CPComponent<Component> {
    void setFirstWidget(CPComponent<Component> widget);

    void setLastWidget(CPComponent<Component> widget);
}
