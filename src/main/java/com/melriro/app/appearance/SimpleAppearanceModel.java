/*
 * Plain holder for one object's color and three flags. Its setters overwrite fields without checks
 * or notifications; SimpleAppearanceDataModel adds both on top.
 */
package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;

public class SimpleAppearanceModel<Color> implements AppearanceModel<Color> {

    private CPColor<Color> color;
    private boolean isVisible;
    private boolean isHighlighted;
    private boolean isSelected;

    /**
     * Flags are given in the order visible, highlighted, selected, and the color is stored as
     * passed, including null.
     */
    public SimpleAppearanceModel(CPColor<Color> color, boolean isVisible, boolean isHighlighted, boolean isSelected) {
        this.color = color;
        this.isVisible = isVisible;
        this.isHighlighted = isHighlighted;
        this.isSelected = isSelected;
    }

    public CPColor<Color> getColor() {
        return color;
    }

    public void setColor(CPColor<Color> color) {
        this.color = color;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
