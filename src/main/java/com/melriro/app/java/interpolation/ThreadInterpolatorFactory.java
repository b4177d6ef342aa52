/*
 * Builds one thread-based interpolator per request, attaches the given listener, starts the thread
 * and returns the model, which is already running.
 */
package com.melriro.app.java.interpolation;

import com.melriro.app.interpolation.InterpolatorFactory;
import com.melriro.app.interpolation.InterpolatorListener;
import com.melriro.app.interpolation.InterpolatorModel;

/**
 * Creates and starts an interpolator thread for each animation.
 */
public class ThreadInterpolatorFactory implements InterpolatorFactory {

    public InterpolatorModel create(double startValue, double endValue, long duration, long interval, InterpolatorListener interpolatorListener) {
        ThreadInterpolatorModel interpolatorModel = new ThreadInterpolatorModel(startValue, endValue, duration, interval);
        // The listener is added before start(), so it also receives the very first value the
        // thread reports.
        interpolatorModel.addInterpolatorListener(interpolatorListener);
        interpolatorModel.start();
        return interpolatorModel;
    }
}
