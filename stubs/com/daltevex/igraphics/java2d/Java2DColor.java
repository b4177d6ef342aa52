/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics.java2d;

import com.daltevex.igraphics.CPColor;

import java.awt.Color;

/**
 * A {@link CPColor} over {@link java.awt.Color}; colors with the same components are equal.
 */
public final class Java2DColor implements CPColor<Color> {
    private final Color color;

    public Java2DColor(Color color) {
        this.color = color;
    }

    public Java2DColor(int red, int green, int blue, int alpha) {
        this(new Color(red, green, blue, alpha));
    }

    public int getRed() {
        return color.getRed();
    }

    public int getGreen() {
        return color.getGreen();
    }

    public int getBlue() {
        return color.getBlue();
    }

    public int getAlpha() {
        return color.getAlpha();
    }

    public CPColor<Color> getTranslucentColor(int alpha) {
        return new Java2DColor(getRed(), getGreen(), getBlue(), alpha);
    }

    public Color getNativeColor() {
        return color;
    }

    /**
     * @return the native color of any {@link CPColor}, made from its components if it is not a Java2D one
     */
    public static Color toNative(CPColor<?> color) {
        return color.getNativeColor() instanceof Color ? (Color) color.getNativeColor()
                : new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Java2DColor && ((Java2DColor) o).color.getRGB() == color.getRGB();
    }

    @Override
    public int hashCode() {
        return color.getRGB();
    }
}
