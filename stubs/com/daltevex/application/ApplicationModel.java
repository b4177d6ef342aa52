/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application;

/**
 * Describes an application: its name.
 */
public final class ApplicationModel {
    private final String name;

    public ApplicationModel(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
