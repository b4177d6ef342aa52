/*
 * Read-only notice passed to AppearanceDataListener callbacks. It carries the object that caused
 * the change, the model that changed and the index of the affected data object.
 */
package com.melriro.app.appearance;

public class AppearanceDataEvent {

    private Object source;
    private AppearanceDataModel appearanceDataModel;
    private int index;

    public AppearanceDataEvent(Object source, AppearanceDataModel appearanceDataModel, int index) {
        this.source = source;
        this.appearanceDataModel = appearanceDataModel;
        this.index = index;
    }

    public Object getSource() {
        return source;
    }

    public AppearanceDataModel getAppearanceDataModel() {
        return appearanceDataModel;
    }

    public int getIndex() {
        return index;
    }
}
