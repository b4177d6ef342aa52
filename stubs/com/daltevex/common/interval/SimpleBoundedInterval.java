/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.interval;

/**
 * A value within the bounds [min, max]; only the bounds are kept.
 */
public class SimpleBoundedInterval {
    private final double min;
    private final double max;

    public SimpleBoundedInterval(final double value, final double min, final double max) {
        if (max < min) {
            throw new IllegalArgumentException("max < min: " + max + " < " + min);
        }
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getLength() {
        return max - min;
    }
}
