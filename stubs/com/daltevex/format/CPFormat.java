/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.format;

/**
 * Formats numbers for display.
 */
public interface CPFormat {
    /**
     * @param value the number
     * @param withUnit whether to append the unit, if the format has one
     * @return the number as HTML text
     */
    String formatHtml(double value, boolean withUnit);
}
