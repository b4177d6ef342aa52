/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

/**
 * A view of a number frame scaled to [0,1] per column: (v - min) / (max - min) with the column's min and
 * max, clamped to [0,1] (values beyond percentile bounds). Null and NaN stay null; in a column whose
 * max equals its min every value reads 0.5.
 */
public class ScaledDataFrame<R, C> extends NumberDataFrame<R, C> {
    private final MinMaxDataFrame<C> minMax;

    public ScaledDataFrame(final NumberDataFrame<R, C> frame, final MinMaxDataFrame<C> minMax) {
        super(frame);
        this.minMax = minMax;
    }

    public Class<?> getColumnClass(final C columnKey) {
        return Double.class;
    }

    public Number getValueAt(final R rowKey, final C columnKey) {
        Number value = super.getValueAt(rowKey, columnKey);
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
