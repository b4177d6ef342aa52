/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

/**
 * A view of a number frame scaled to [0,1] per column: (v - min) / (max - min) with the column's min and
 * max, clamped to [0,1] (values beyond percentile bounds). Null and NaN stay null; in a column whose
 * max equals its min every value reads 0.5.
 */
public class ScaledDataFrame<R, C> implements DataFrame<R, C, Number> {
    private final NumberDataFrame<R, C> frame;
    private final MinMaxDataFrame<C> minMax;

    public ScaledDataFrame(final NumberDataFrame<R, C> frame, final MinMaxDataFrame<C> minMax) {
        this.frame = frame;
        this.minMax = minMax;
    }

    public int getRowCount() {
        return frame.getRowCount();
    }

    public int getColumnCount() {
        return frame.getColumnCount();
    }

    public R getRowKey(final int row) {
        return frame.getRowKey(row);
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

    public Number getValueAt(final R rowKey, final C columnKey) {
        Number value = frame.getValueAt(rowKey, columnKey);
        Double min = minMax.getMin(columnKey);
        Double max = minMax.getMax(columnKey);
        if (value == null || Double.isNaN(value.doubleValue()) || min == null || max == null) {
            return null;
        }
        if (max.doubleValue() == min.doubleValue()) {
            return 0.5;
        }
        double scaled = (value.doubleValue() - min) / (max - min);
        return Math.max(0d, Math.min(1d, scaled));
    }
}
