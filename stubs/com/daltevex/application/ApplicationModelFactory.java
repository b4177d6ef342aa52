/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application;

public final class ApplicationModelFactory {
    public static final ApplicationModel MELRIRO = new ApplicationModel();

    private ApplicationModelFactory() {
    }
}
