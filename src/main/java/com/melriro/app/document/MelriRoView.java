/*
 * View contract over MelriRoDocument; showAbout defaults to doing nothing.
 */
package com.melriro.app.document;

import com.daltevex.application.document.View;

public interface MelriRoView<Component> extends View<Component, MelriRoDocument> {

    default void showAbout() {
    }
}
