/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A serializable data frame held in memory: rows keyed 0..n-1, columns keyed by their names, one class per column.
 */
public class SimpleDataFrame implements DataFrame<Integer, String, Object>, Serializable {
    private static final long serialVersionUID = 1L;

    private final String[] columnNames;
    private final Class<?>[] columnClasses;
    private final Object[][] rows;
    private transient Map<String, Integer> columnIndices;

    /**
     * @param columnNames   the column names, which are also the column keys
     * @param columnClasses the class of each column's values
     * @param rows          the values, one array a row, one element a column
     */
    public SimpleDataFrame(String[] columnNames, Class<?>[] columnClasses, Object[][] rows) {
        if (columnNames.length != columnClasses.length) {
            throw new IllegalArgumentException("One class per column is needed");
        }
        this.columnNames = columnNames.clone();
        this.columnClasses = columnClasses.clone();
        this.rows = new Object[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            if (rows[r].length != columnNames.length) {
                throw new IllegalArgumentException("Row " + r + " has " + rows[r].length + " values, not " + columnNames.length);
            }
            this.rows[r] = rows[r].clone();
        }
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Integer getRowKey(int row) {
        if (row < 0 || row >= rows.length) {
            throw new IndexOutOfBoundsException("Row " + row);
        }
        return row;
    }

    public String getColumnKey(int column) {
        return columnNames[column];
    }

    public String getColumnName(String columnKey) {
        return columnNames[column(columnKey)];
    }

    public Class<?> getColumnClass(String columnKey) {
        return columnClasses[column(columnKey)];
    }

    public Object getValueAt(Integer rowKey, String columnKey) {
        return rows[rowKey][column(columnKey)];
    }

    private int column(String columnKey) {
        if (columnIndices == null) {
            Map<String, Integer> indices = new HashMap<>();
            for (int c = columnNames.length - 1; c >= 0; c--) {
                indices.put(columnNames[c], c);
            }
            columnIndices = indices;
        }
        Integer column = columnIndices.get(columnKey);
        if (column == null) {
            throw new IllegalArgumentException("No column " + columnKey);
        }
        return column;
    }
}
