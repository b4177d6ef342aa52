/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Each column's minimum and maximum over its non-null, non-NaN values, taken at the low and the high
 * percentile (nearest rank; 0 and 100 give the plain minimum and maximum). A frame of two rows, {@link #MIN}
 * and {@link #MAX}, with the columns of the given frame; a column without values holds nulls.
 */
public class MinMaxDataFrame<C> implements DataFrame<String, C, Number> {
    public static final String MIN = "min";
    public static final String MAX = "max";

    private final DataFrame<?, C, Number> frame;
    private final Map<C, Double> minima = new HashMap<>();
    private final Map<C, Double> maxima = new HashMap<>();

    public <R> MinMaxDataFrame(final NumberDataFrame<R, C> frame, final int lowPercent, final int highPercent) {
        if (lowPercent < 0 || highPercent > 100 || lowPercent > highPercent) {
            throw new IllegalArgumentException("Percentiles " + lowPercent + ", " + highPercent);
        }
        this.frame = frame;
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

    public int getRowCount() {
        return 2;
    }

    public int getColumnCount() {
        return frame.getColumnCount();
    }

    public String getRowKey(final int row) {
        return row == 0 ? MIN : MAX;
    }

    public C getColumnKey(final int column) {
        return frame.getColumnKey(column);
    }

    public String getColumnName(final C columnKey) {
        return frame.getColumnName(columnKey);
    }

    public Class<?> getColumnClass(final C columnKey) {
        return Double.class;
    }

    public Number getValueAt(final String rowKey, final C columnKey) {
        return MIN.equals(rowKey) ? getMin(columnKey) : MAX.equals(rowKey) ? getMax(columnKey) : null;
    }
}
