/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.format;

public interface CPFormat {
    /**
     * @param withUnit whether to append the unit, if the format has one
     */
    String formatHtml(double value, boolean withUnit);
}
