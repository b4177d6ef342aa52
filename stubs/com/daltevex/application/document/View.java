/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;

/**
 * A view of a document in a window. {@link DocumentBasedApplication#openAndShowDocument} calls, on the
 * UI thread: {@link #setDocument}, {@link #init}, {@link #getNativeComponent}, {@link #customizeWindow},
 * {@link #customizeMenuBar}, {@link #customizeStatusBar}; {@link #close} when the window closes.
 */
public interface View<Component, D> {
    void setDocument(D document);

    D getDocument();

    /**
     * Prepares the view for its document (set before) and builds its content.
     */
    void init();

    /**
     * @return the content shown in the window; built by {@link #init()}.
     */
    Component getNativeComponent();

    void customizeWindow(CPWindow<?, Component> window);

    void customizeMenuBar(CPMenuBar<Component> menuBar);

    void customizeStatusBar(CPStatusBar<Component> statusBar);

    /**
     * Releases what the view holds (listeners); called when its window closes.
     */
    void close();
}
