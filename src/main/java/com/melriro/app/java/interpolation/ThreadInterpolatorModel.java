/*
 * Runs an animation on its own daemon thread. Each pass reads the linear and smooth values from an
 * Interpolator and notifies every listener. It then sleeps for the interval until the interpolator
 * reports that it has finished. Listeners are called on this thread. Readers on other threads see
 * the latest values through the volatile fields.
 */
package com.melriro.app.java.interpolation;

import com.melriro.app.interpolation.Interpolator;
import com.melriro.app.interpolation.InterpolatorEvent;
import com.melriro.app.interpolation.InterpolatorListener;
import com.melriro.app.interpolation.InterpolatorModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thread that tells its listeners the interpolated value every interval until the duration is over,
 * the last time with the end value.
 */
public class ThreadInterpolatorModel extends Thread implements InterpolatorModel {
    /**
     * A copy-on-write list is used, so each notification loop walks a snapshot; listeners added or
     * removed during notification do not disturb it.
     */
    private final List<InterpolatorListener> listeners = new CopyOnWriteArrayList<>();
    private final double startValue, endValue;
    private final long duration, interval;
    private volatile boolean cancelled;
    private volatile double linearValue, smoothValue;

    public ThreadInterpolatorModel(double startValue, double endValue, long duration, long interval) {
        super("Interpolator");
        // As a daemon, a running animation does not keep the JVM alive.
        setDaemon(true);
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
        this.interval = interval;
        linearValue = startValue;
        smoothValue = startValue;
    }

    public void run() {
        Interpolator interpolator = new Interpolator(startValue, endValue, duration);
        while (!cancelled) {
            linearValue = interpolator.getLinearValue();
            boolean last = interpolator.finished();
            // On the final pass the smooth value is set to endValue exactly, so the last event
            // always reports the end value.
            smoothValue = last ? endValue : interpolator.getSmoothValue();
            InterpolatorEvent event = new InterpolatorEvent(this, this);
            for (InterpolatorListener listener : listeners) {
                // Listeners run in order on this thread; an exception from one ends the thread
                // without reaching the ones after it.
                listener.interpolatorChanged(event);
            }
            if (last) {
                return;
            }
            try {
                // An interval of 0 makes the loop go round again at once.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void cancel() {
        cancelled = true;
        // The interrupt wakes a sleeping thread, which returns from the catch. If the thread is
        // notifying instead, the flag stops the loop before the next pass.
        interrupt();
    }

    public double getSmoothValue() {
        return smoothValue;
    }

    public double getLinearValue() {
        return linearValue;
    }

    public void addInterpolatorListener(InterpolatorListener interpolatorListener) {
        listeners.add(interpolatorListener);
    }

    public void removeInterpolatorListener(InterpolatorListener interpolatorListener) {
        listeners.remove(interpolatorListener);
    }
}
