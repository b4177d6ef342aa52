/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

/**
 * A color of the native toolkit; two colors with the same components are equal.
 */
public interface CPColor<Color> {
    int getRed();

    int getGreen();

    int getBlue();

    int getAlpha();

    /**
     * @return this color with the given alpha (0 to 255).
     */
    CPColor<Color> getTranslucentColor(int alpha);

    Color getNativeColor();
}
