/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

public interface CPColorFactory<Color> {
    CPColor<Color> createRGBColor(int red, int green, int blue);

    /**
     * @param alpha 0 (transparent) to 255 (opaque)
     */
    CPColor<Color> createRGBAColor(int red, int green, int blue, int alpha);

    CPColor<Color> getWhite();

    CPColor<Color> getBlack();

    /**
     * @param rgb a color written "#rrggbb"
     * @return the color, or null for a null string
     */
    CPColor<Color> parseRBGColor(String rgb);
}
