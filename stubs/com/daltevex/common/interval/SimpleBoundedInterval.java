/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.interval;

/**
 * A value within the bounds [min, max].
 */
public class SimpleBoundedInterval {
    private final double value;
    private final double min;
    private final double max;

    public SimpleBoundedInterval(final double value, final double min, final double max) {
        if (max < min) {
            throw new IllegalArgumentException("max < min: " + max + " < " + min);
        }
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public double getValue() {
        return value;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getLength() {
        return max - min;
    }
}
