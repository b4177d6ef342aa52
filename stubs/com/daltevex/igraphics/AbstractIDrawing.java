/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layer of a canvas. The canvas listens to it; {@link #notifyIDrawingChanged()} makes the canvas repaint.
 */
public abstract class AbstractIDrawing {
    private final List<IDrawingListener> listeners = new CopyOnWriteArrayList<>();

    public void addIDrawingListener(IDrawingListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells the canvases showing this drawing that it must be drawn again; any thread may call it.
     */
    public void notifyIDrawingChanged() {
        for (IDrawingListener listener : listeners) {
            listener.iDrawingChanged(this);
        }
    }

    /**
     * @param point      the canvas' origin
     * @param clipBounds the part of the canvas to be drawn
     */
    public abstract void draw(IGraphics g, Point2D point, double width, double height, Rectangle clipBounds);

    public interface IDrawingListener {
        void iDrawingChanged(AbstractIDrawing drawing);
    }
}
