/*
 * Carries the object that raised a change together with the InterpolatorModel concerned; both are
 * fixed at construction and only read afterwards.
 */
package com.melriro.app.interpolation;

public class InterpolatorEvent {
    private InterpolatorModel interpolatorModel;

    private Object source;

    public InterpolatorEvent (Object source, InterpolatorModel interpolatorModel) {
        this.interpolatorModel = interpolatorModel;
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public InterpolatorModel getInterpolatorModel() {
        return interpolatorModel;
    }
}
