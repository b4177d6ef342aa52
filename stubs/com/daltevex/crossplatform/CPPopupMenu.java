/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

import com.daltevex.common.command.AbstractUICommand;

/**
 * Each item follows its command's title and enabled state.
 */
public interface CPPopupMenu<Component> {
    void add(AbstractUICommand command);

    /**
     * (x, y) in the component's coordinates.
     */
    void show(Component component, int x, int y);
}
