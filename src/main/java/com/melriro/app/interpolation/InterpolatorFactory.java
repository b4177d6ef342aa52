/*
 * Builds an InterpolatorModel from a value range, duration, interval and listener.
 */
package com.melriro.app.interpolation;

public interface InterpolatorFactory {
    public InterpolatorModel create(double startValue, double endValue, long duration, long interval, InterpolatorListener interpolatorListener);
}
