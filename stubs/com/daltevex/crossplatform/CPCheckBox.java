/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

/**
 * A check box bound to a Boolean property.
 */
public interface CPCheckBox<Component> extends CPComponent<Component> {
}
