/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

/**
 * Base of views: holds the document; subclasses build the content and customize the window.
 */
public abstract class AbstractView<Component, D> implements View<Component, D> {
    private D document;

    public void setDocument(D document) {
        this.document = document;
    }

    public D getDocument() {
        return document;
    }
}
