/*
 * Keeps one AppearanceModel per data object index in a fixed-size array and wraps every write so
 * that listeners hear about it. Each setter first compares the current value and stays silent if
 * nothing changed; otherwise it updates the stored model and then fires the matching callback, so
 * listeners read the new state. Indices outside the array throw ArrayIndexOutOfBoundsException,
 * and the size is fixed at construction.
 */
package com.melriro.app.appearance;

import com.daltevex.igraphics.CPColor;

import java.util.Vector;

public class SimpleAppearanceDataModel<Color> implements AppearanceDataModel<Color> {

    private AppearanceModel[] appearanceModels;
    private Vector listeners;

    public SimpleAppearanceDataModel(int colorCount, CPColor<Color> color) {
        appearanceModels = new AppearanceModel[colorCount];
        // Each index gets its own model, so later per-index writes don't reach other indices,
        // though all start with the same color reference. Every flag starts false, so objects
        // begin invisible, unhighlighted and unselected.
        for (int i = 0; i < colorCount; i++) {
            appearanceModels[i] = new SimpleAppearanceModel<Color>(color, false, false, false);
        }
        listeners = new Vector();
    }

    public AppearanceModel getAppearanceModel(int i) {
        return appearanceModels[i];
    }

    public void setAppearanceModel(Object source, int index, AppearanceModel appearanceModel) {
        // No event if nothing changed
        AppearanceModel oldAppearanceModel = getAppearanceModel(index);
        // Compares instances, not contents: storing a different model always fires a color event,
        // even when its color is equal. The flag events fire only for flags that differ, in the
        // order highlighting, visibility, selection. The given instance is stored as is, so
        // changing it directly later fires nothing.
        if (oldAppearanceModel != appearanceModel) {
            appearanceModels[index] = appearanceModel;
            notifyAppearanceColorChanged(new AppearanceDataEvent(source, this, index));
            if (oldAppearanceModel.isHighlighted() != appearanceModel.isHighlighted()) {
                notifyAppearanceHighlightingChanged(new AppearanceDataEvent(source, this, index));
            }
            if (oldAppearanceModel.isVisible() != appearanceModel.isVisible()) {
                notifyAppearanceVisibilityChanged(new AppearanceDataEvent(source, this, index));
            }
            if (oldAppearanceModel.isSelected() != appearanceModel.isSelected()) {
                notifyAppearanceSelectionChanged(new AppearanceDataEvent(source, this, index));
            }
        }
    }

    public CPColor<Color> getColor(int index) {
        return appearanceModels[index].getColor();
    }

    /**
     * Counts data objects, not distinct colors; with 5 objects sharing one color it returns 5.
     */
    public int getColorCount() {
        return appearanceModels.length;
    }

    public void setColor(Object source, int index, CPColor<Color> color) {
        // No event if nothing changed
        if (getColor(index) != color) {
            appearanceModels[index].setColor(color);
            notifyAppearanceColorChanged(new AppearanceDataEvent(source, this, index));
        }
    }

    public boolean isHighlighted(int index) {
        return appearanceModels[index].isHighlighted();
    }

    public void setHighlighted(Object source, int index, boolean highlighted) {
        // No event if nothing changed
        if (isHighlighted(index) != highlighted) {
            appearanceModels[index].setHighlighted(highlighted);
            notifyAppearanceHighlightingChanged(new AppearanceDataEvent(source, this, index));
        }
    }

    public boolean isVisible(int index) {
        return appearanceModels[index].isVisible();
    }

    public void setVisible(Object source, int index, boolean isVisible) {
        // No event if nothing changed
        if (isVisible(index) != isVisible) {
            appearanceModels[index].setVisible(isVisible);
            notifyAppearanceVisibilityChanged(new AppearanceDataEvent(source, this, index));
        }
    }

    public boolean isSelected(int index) {
        return appearanceModels[index].isSelected();
    }

    public void setSelected(Object source, int index, boolean selected) {
        // No event if nothing changed
        if (isSelected(index) != selected) {
            appearanceModels[index].setSelected(selected);
            notifyAppearanceSelectionChanged(new AppearanceDataEvent(source, this, index));
        }
    }

    public void addAppearanceListener(AppearanceDataListener listener) {
        // Duplicates are not filtered: a listener added twice receives every event twice, and one
        // removeAppearanceListener call removes only the first copy.
        listeners.addElement(listener);
    }

    public void removeAppearanceListener(AppearanceDataListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyAppearanceChanged(AppearanceDataEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            AppearanceDataListener listener = (AppearanceDataListener) listeners.elementAt(i);
            listener.appearanceChanged(event);
        }
    }

    private void notifyAppearanceColorChanged(AppearanceDataEvent event) {
        // Iterates by position over the listener Vector, calling listeners in the order they were
        // added.
        for (int i = 0; i < listeners.size(); i++) {
            AppearanceDataListener listener = (AppearanceDataListener) listeners.elementAt(i);
            listener.appearanceColorChanged(event);
        }
    }

    private void notifyAppearanceSelectionChanged(AppearanceDataEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            AppearanceDataListener listener = (AppearanceDataListener) listeners.elementAt(i);
            listener.appearanceSelectionChanged(event);
        }
    }

    private void notifyAppearanceHighlightingChanged(AppearanceDataEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            AppearanceDataListener listener = (AppearanceDataListener) listeners.elementAt(i);
            listener.appearanceHighlightingChanged(event);
        }
    }

    private void notifyAppearanceVisibilityChanged(AppearanceDataEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            AppearanceDataListener listener = (AppearanceDataListener) listeners.elementAt(i);
            listener.appearanceVisibilityChanged(event);
        }
    }
}
