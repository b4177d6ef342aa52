/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.molap.dataframe;

/**
 * Creates data frames.
 */
public interface DataFrameFactory {
}
