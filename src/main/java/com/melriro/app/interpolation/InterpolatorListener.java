/*
 * Callback through which an interpolator model reports changes.
 */
package com.melriro.app.interpolation;

public interface InterpolatorListener {
    public void interpolatorChanged(InterpolatorEvent interpolatorEvent);
}
