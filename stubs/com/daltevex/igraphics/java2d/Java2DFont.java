/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics.java2d;

import com.daltevex.igraphics.CPFont;

import java.awt.Font;

public final class Java2DFont implements CPFont<Font> {
    private final Font font;

    public Java2DFont(Font font) {
        this.font = font;
    }

    public CPFont<Font> deriveFontSize(float size) {
        return new Java2DFont(font.deriveFont(size));
    }

    public CPFont<Font> deriveFontWeight(Weight weight) {
        int style = weight == Weight.BOLD ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD;
        return new Java2DFont(font.deriveFont(style));
    }

    public Font getNativeFont() {
        return font;
    }
}
