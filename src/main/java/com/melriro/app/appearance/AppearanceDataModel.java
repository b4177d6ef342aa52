package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;

/**
 * The model that provides data to attach preattentive properties to data objects.
 */
public interface AppearanceDataModel<Color> {

    /**
     * Returns the appearance model of the data object with the specified index.
     *
     * @param index the index of the object
     * @return the appearance model
     */
    public AppearanceModel getAppearanceModel(int index);

    /**
     * Sets the appearance model of the data object with the specified index.
     *
     * @param source the source of the event
     * @param index the index of the object
     * @param appearanceModel the new appearance model
     */
    public void setAppearanceModel(Object source, int index, AppearanceModel appearanceModel);

    /**
     * Color of the object at an index; getColorCount gives the number of indexed objects.
     */
    public CPColor<Color> getColor(int index);
    public int getColorCount();
    public void setColor(Object source, int index, CPColor<Color> color);

    public boolean isHighlighted(int index);
    /**
     * Each setter takes a source that implementations pass on in the resulting event.
     */
    public void setHighlighted(Object source, int index, boolean highlighted);

    public boolean isVisible(int index);
    public void setVisible(Object source, int index, boolean visible);

    public boolean isSelected(int index);
    public void setSelected(Object source, int index, boolean selected);

    /**
     * Listeners receive AppearanceDataEvent objects for changes made through the setters.
     */
    public void addAppearanceListener(AppearanceDataListener listener);
    public void removeAppearanceListener(AppearanceDataListener listener);
}
