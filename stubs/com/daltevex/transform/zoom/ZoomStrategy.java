/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.transform.zoom;

/**
 * A one-dimensional distortion of the normalized world [0,1] onto the normalized screen [0,1].
 */
public interface ZoomStrategy {
    double worldToScreen(double world);

    double screenToWorld(double screen);

    void addZoomListener(ZoomListener listener);
}
