/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;

public interface DocumentOpener<D, Window, Component> {
    D openDocument(CPWindow<Window, Component> window) throws OpenDocumentException;
}
