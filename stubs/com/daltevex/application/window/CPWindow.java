/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.window;

import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.status.CPStatusBar;

/**
 * A top-level window with a menu bar, a content and a status bar. Its methods may be called from any
 * thread; menus and status bar are to be filled on the UI thread (see {@link #runInUIThread}).
 */
public interface CPWindow<Window, Component> {
    void setTitle(String title);

    /**
     * Shows the component as the window's main content, in place of the previous one.
     */
    void setContent(Component content);

    CPMenuBar<Component> getMenuBar();

    CPStatusBar<Component> getStatusBar();

    /**
     * Tells the user of an error in a message box.
     */
    void showMessage(String message);

    void show();

    /**
     * Adds a task that runs on the UI thread once the user has closed the window.
     */
    void addCloseListener(Runnable listener);

    /**
     * Runs the task on the toolkit's UI thread and returns when it has finished (at once when called on it).
     * An unchecked exception of the task is thrown again here.
     */
    void runInUIThread(Runnable task);
}
