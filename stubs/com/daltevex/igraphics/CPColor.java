/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

/**
 * A colour of the native toolkit; two colours with the same components are equal.
 */
public interface CPColor<Color> {
    int getRed();

    int getGreen();

    int getBlue();

    int getAlpha();

    /**
     * @return this colour with the given alpha (0 to 255).
     */
    CPColor<Color> getTranslucentColor(int alpha);

    Color getNativeColor();
}
