/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.common.file;

/**
 * A kind of file a view can be saved as.
 */
public interface FileType {
    String getDescription();

    /**
     * @return the file name suffix, without the dot.
     */
    String getSuffix();
}
