/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

public interface CPLabel<Component, Font> extends CPComponent<Component> {
}
