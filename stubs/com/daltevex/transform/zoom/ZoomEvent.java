/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.transform.zoom;

/**
 * Tells that a zoom strategy maps differently now.
 */
public class ZoomEvent {
    private final ZoomStrategy source;

    public ZoomEvent(final ZoomStrategy source) {
        this.source = source;
    }

    public ZoomStrategy getSource() {
        return source;
    }
}
