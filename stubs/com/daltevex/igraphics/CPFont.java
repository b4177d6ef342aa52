/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

/**
 * An immutable font of the native toolkit; the derive methods return new fonts.
 */
public interface CPFont<Font> {
    CPFont<Font> deriveFontSize(float size);

    CPFont<Font> deriveFontWeight(Weight weight);

    Font getNativeFont();

    enum Weight {
        NORMAL, BOLD
    }
}
