/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Each column's minimum and maximum over its non-null, non-NaN values, taken at the low and the high
 * percentile (nearest rank; 0 and 100 give the plain minimum and maximum); null for a column without values.
 */
public class MinMaxDataFrame<C> {
    private final Map<C, Double> minima = new HashMap<>();
    private final Map<C, Double> maxima = new HashMap<>();

    public <R> MinMaxDataFrame(final NumberDataFrame<R, C> frame, final int lowPercent, final int highPercent) {
        for (int c = 0; c < frame.getColumnCount(); c++) {
            C column = frame.getColumnKey(c);
            double[] values = new double[frame.getRowCount()];
            int count = 0;
            for (int r = 0; r < values.length; r++) {
                Number value = frame.getValueAt(frame.getRowKey(r), column);
                if (value != null && !Double.isNaN(value.doubleValue())) {
                    values[count++] = value.doubleValue();
                }
            }
            if (count > 0) {
                Arrays.sort(values, 0, count);
                minima.put(column, values[rank(lowPercent, count)]);
                maxima.put(column, values[rank(highPercent, count)]);
            }
        }
    }

    private static int rank(final int percent, final int count) {
        return Math.max(0, (int) Math.ceil(percent / 100d * count) - 1);
    }

    /**
     * @return the column's minimum, or null if it has no values.
     */
    public Double getMin(final C columnKey) {
        return minima.get(columnKey);
    }

    /**
     * @return the column's maximum, or null if it has no values.
     */
    public Double getMax(final C columnKey) {
        return maxima.get(columnKey);
    }
}
