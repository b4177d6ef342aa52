/*
 * Read-only notice sent to PaletteListener callbacks. It carries the object that caused the event,
 * the palette it concerns and the color involved, such as the one just selected.
 */
package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;

public class PaletteEvent<Color> {

    private Object source;
    private PaletteModel paletteModel;
    private CPColor<Color> color;

    public PaletteEvent(Object source, PaletteModel paletteModel, CPColor<Color> color) {
        this.source = source;
        this.paletteModel = paletteModel;
        this.color = color;
    }

    public Object getSource() {
        return source;
    }

    public PaletteModel getPaletteModel() {
        return paletteModel;
    }

    public CPColor<Color> getColor() {
        return color;
    }
}
