/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.exporter.java;

import com.daltevex.molap.dataframe.DataFrame;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes data frames as one JSON object with one member a table. Each table is an array of rows, one row a line:
 * the column names, the column types (class simple names), then the values. Nulls, numbers and booleans are JSON
 * literals (NaN and infinities become null), everything else is an escaped string.
 */
public class JSONDataFrameWriter {
    private final Writer writer;
    private final String newLine;
    private boolean objectStarted;
    private int rowCount;
    private boolean rowOpen;
    private boolean cellWritten;

    public JSONDataFrameWriter(Writer writer, String newLine) {
        this.writer = writer;
        this.newLine = newLine;
    }

    /**
     * Starts the member holding the table of the given name.
     */
    public void start(String name) throws IOException {
        writer.write(objectStarted ? "," + newLine : "{");
        objectStarted = true;
        writer.write(quote(name) + ": [");
        rowCount = 0;
        rowOpen = false;
    }

    public boolean includeType() {
        return true;
    }

    public void writeColumnName(String name, boolean hasMore) throws IOException {
        openRow();
        writer.write(name == null ? "null" : quote(name));
        separate(hasMore);
    }

    public void writeType(Class<?> type, boolean hasMore) throws IOException {
        openRow();
        writer.write(quote(type == null ? "Object" : type.getSimpleName()));
        separate(hasMore);
    }

    /**
     * Writes one value of the table; {@link #nextColumn(boolean)} follows each cell.
     */
    public void writeCell(Object value, DataFrame<?, ?, ?> frame, Object rowKey, Object columnKey) throws IOException {
        openRow();
        writer.write(literal(value));
        cellWritten = true;
    }

    /**
     * Ends a cell. A cell whose value was not written reads as null.
     */
    public void nextColumn(boolean hasMore) throws IOException {
        openRow();
        if (!cellWritten) {
            writer.write("null");
        }
        cellWritten = false;
        separate(hasMore);
    }

    public void nextRow() throws IOException {
        openRow();
        writer.write("]");
        rowOpen = false;
        rowCount++;
    }

    public void end() throws IOException {
        writer.write(newLine + "]");
    }

    /**
     * Closes the JSON object and flushes the writer.
     */
    public void terminate() throws IOException {
        writer.write(objectStarted ? newLine + "}" + newLine : "{}" + newLine);
        objectStarted = false;
        writer.flush();
    }

    private void openRow() throws IOException {
        if (!rowOpen) {
            writer.write((rowCount > 0 ? "," : "") + newLine + "[");
            rowOpen = true;
            cellWritten = false;
        }
    }

    private void separate(boolean hasMore) throws IOException {
        if (hasMore) {
            writer.write(",");
        }
    }

    static String literal(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString();
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return quote(value.toString());
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.append('"').toString();
    }
}
