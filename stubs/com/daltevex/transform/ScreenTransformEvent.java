/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.transform;

import com.daltevex.transform.twod.TwoDScreenTransform;

/**
 * Tells that a screen transform maps differently now.
 */
public class ScreenTransformEvent {
    private final TwoDScreenTransform source;

    public ScreenTransformEvent(final TwoDScreenTransform source) {
        this.source = source;
    }

    public TwoDScreenTransform getSource() {
        return source;
    }
}
