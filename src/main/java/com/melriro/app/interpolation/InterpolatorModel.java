/*
 * Contract for a running interpolation that can be polled for linear or eased values, checked with
 * isAlive, cancelled, waited on, and observed through listeners.
 */
package com.melriro.app.interpolation;

public interface InterpolatorModel {
    public boolean isAlive();

    public void cancel();

    //blocking
    public void join() throws Exception;

    public double getSmoothValue();

    public double getLinearValue();

    public void addInterpolatorListener(InterpolatorListener interpolatorListener);

    public void removeInterpolatorListener(InterpolatorListener interpolatorListener);
}
