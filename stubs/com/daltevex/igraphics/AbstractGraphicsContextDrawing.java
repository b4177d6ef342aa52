/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;

/**
 * A layer drawn on a {@link GraphicsContext2D}: the canvas' graphics adapter implements both interfaces.
 */
public abstract class AbstractGraphicsContextDrawing extends AbstractIDrawing {
    public final void draw(IGraphics g, Point2D point, double width, double height, Rectangle clipBounds) {
        draw((GraphicsContext2D<?, ?>) g, width, height);
    }

    public abstract void draw(GraphicsContext2D<?, ?> g, double width, double height);
}
