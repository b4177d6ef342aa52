package com.melriro.app.appearance;

/**
 * The listener for a palette model.
 */
public interface PaletteListener<Color> {
    public void paletteChanged(PaletteEvent<Color> event);
    /**
     * Called from selectColor with the chosen color in the event.
     */
    public void paletteSelected(PaletteEvent<Color> event);
}
