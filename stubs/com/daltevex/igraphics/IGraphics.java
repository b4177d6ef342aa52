/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

/**
 * A drawing surface with a current color, font, line width and global alpha.
 */
public interface IGraphics {
    void setColor(CPColor<?> color);

    void fillRectangle(int x, int y, int width, int height);

    void drawLine(int x1, int y1, int x2, int y2);

    void setFont(CPFont<?> font);

    float getStringWidth(String text);

    float getAscent();

    float getDescent();

    /**
     * Draws a text with its baseline starting at (x, y).
     */
    void drawString(String text, int x, int y);

    /**
     * @param width the line width in pixels; null for 1
     */
    void setLineWidth(Float width);

    /**
     * @param alpha 0 (transparent) to 1 (opaque), applied to all that is drawn afterwards
     */
    void setGlobalAlpha(float alpha);
}
