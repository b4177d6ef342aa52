/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.igraphics;

/**
 * The size of a text in the current font, in pixels.
 */
public interface CPTextMetrics {
    double getWidth();

    double getAscent();
}
