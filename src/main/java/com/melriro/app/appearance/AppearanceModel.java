/*
 * Mutable per-object appearance state: one color plus visible, highlighted and selected flags. The
 * interface has no listener methods, so change events come from AppearanceDataModel.
 */
package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;

/**
 * The model for the appearance of a visual object.
 */
public interface AppearanceModel<Color> {

    public CPColor<Color> getColor();
    public void setColor(CPColor<Color> color);

    public boolean isVisible();
    public void setVisible(boolean visible);

    public boolean isHighlighted();
    public void setHighlighted(boolean highlighted);

    public boolean isSelected();
    public void setSelected(boolean selected);
}
