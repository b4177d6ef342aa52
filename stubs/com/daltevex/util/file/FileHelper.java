/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.util.file;

public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Removes the suffix of the last name segment: "a.msv" gives "a", "a" and ".hidden" stay as they are.
     */
    public static String removeSuffix(final String name) {
        int dot = name.lastIndexOf('.');
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return dot > separator + 1 ? name.substring(0, dot) : name;
    }
}
