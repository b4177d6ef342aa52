/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

public abstract class AbstractDocument {
    private final String name;

    public AbstractDocument(String name, String url) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
