/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;

/**
 * Opens (reads, downloads) a document to be shown in a window.
 */
public interface DocumentOpener<D, Window, Component> {
    D openDocument(CPWindow<Window, Component> window) throws OpenDocumentException;
}
