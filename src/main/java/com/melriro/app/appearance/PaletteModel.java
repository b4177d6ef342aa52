/*
 * Indexed set of base colors whose listeners are told of selections, plus derived colors: each
 * base color maps to getDerivedColorCount variants, and there is one selection color per variant
 * index.
 */
package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;

/**
 * The model for a palette of colors.
 */
public interface PaletteModel<Color> {

    public int getColorCount();
    public CPColor<Color> getColor(int i);
    public void setColor(Object source, int index, CPColor<Color> color);
    public void selectColor(Object source, int index);

    public int getDerivedColorCount();
    public CPColor<Color> getDerivedColor(CPColor<Color> color, int index);
    public CPColor<Color> getDerivedSelectionColor(int index);

    public void addPaletteListener(PaletteListener listener);
    public void removePaletteListener(PaletteListener listener);
}
