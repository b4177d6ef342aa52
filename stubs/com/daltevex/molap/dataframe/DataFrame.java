/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

public interface DataFrame<R, C, V> {
    int getRowCount();

    int getColumnCount();

    R getRowKey(int row);

    C getColumnKey(int column);

    String getColumnName(C columnKey);

    Class<?> getColumnClass(C columnKey);

    V getValueAt(R rowKey, C columnKey);
}
