/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

/**
 * A table of values with keyed rows and columns.
 *
 * @param <R> the row key type
 * @param <C> the column key type
 * @param <V> the value type
 */
public interface DataFrame<R, C, V> {
    int getRowCount();

    int getColumnCount();

    R getRowKey(int row);

    C getColumnKey(int column);

    String getColumnName(C columnKey);

    Class<?> getColumnClass(C columnKey);

    V getValueAt(R rowKey, C columnKey);
}
