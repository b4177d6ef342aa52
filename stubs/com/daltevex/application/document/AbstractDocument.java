/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

/**
 * A document of a document-based application: a name and the address it comes from.
 */
public abstract class AbstractDocument {
    private final String name;
    private final String url;

    public AbstractDocument(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getURL() {
        return url;
    }

    public abstract boolean isModified();

    public abstract void save();
}
