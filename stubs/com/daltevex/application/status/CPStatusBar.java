/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.status;

public interface CPStatusBar<Component> {
    /**
     * Shows the component in the status bar, in place of what it showed before.
     */
    void setStatusComponent(Component component);
}
