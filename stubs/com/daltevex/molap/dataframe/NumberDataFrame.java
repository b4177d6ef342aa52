/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

/**
 * A view of a data frame in which the {@link Number} values pass and every other value reads as null.
 */
public class NumberDataFrame<R, C> implements DataFrame<R, C, Number> {
    private final DataFrame<R, C, ?> frame;

    public NumberDataFrame(final DataFrame<R, C, ?> frame) {
        this.frame = frame;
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
        return frame.getColumnClass(columnKey);
    }

    public Number getValueAt(final R rowKey, final C columnKey) {
        Object value = frame.getValueAt(rowKey, columnKey);
        return value instanceof Number ? (Number) value : null;
    }
}
