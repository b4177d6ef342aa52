/*
 * Draws one lens button onto a graphics context sized w by h.
 */
package com.melriro.app.lens;

import com.daltevex.igraphics.GraphicsContext2D;

public interface LensButtonRenderer<Color,Font> {
    public void draw(GraphicsContext2D<Color,Font> g, double w, double h);
}
