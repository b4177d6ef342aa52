/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

/**
 * A drawing surface in the manner of a canvas' 2D context: one current paint for filling and stroking, a path for
 * clipping, a stack of states.
 */
public interface GraphicsContext2D<Color, Font> {
    void setFont(Font font);

    void setFill(CPColor<Color> color);

    void fillRect(double x, double y, double width, double height);

    void strokeRect(double x, double y, double width, double height);

    /**
     * Adds a rectangle to the current path.
     */
    void rect(double x, double y, double width, double height);

    CPTextMetrics getTextMetrics(String text);

    /**
     * Draws a text with its baseline starting at (x, y).
     */
    void fillText(String text, double x, double y);

    /**
     * Pushes the transform, clip, paint, font, stroke and alpha.
     */
    void save();

    void restore();

    void translate(double x, double y);

    /**
     * @param degrees clockwise
     */
    void rotate(double degrees);

    void beginPath();

    void closePath();

    /**
     * Narrows the clip to the current path.
     */
    void clip();

    /**
     * Fills a rectangle with a linear gradient from c1 to c2, top to bottom if vertical, else left to right.
     */
    void drawGradient(CPColor<Color> c1, CPColor<Color> c2, int x, int y, int width, int height, boolean vertical);
}
