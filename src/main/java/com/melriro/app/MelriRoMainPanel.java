/*
 * Declares the main panel as a cross-platform component over its Component type, adding no members
 * of its own.
 */
package com.melriro.app;

import com.daltevex.crossplatform.CPComponent;

public interface MelriRoMainPanel<Component, Font, Rectangle,  Color>
        extends CPComponent<Component> {
}
