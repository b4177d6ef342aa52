/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

public class OpenDocumentException extends Exception {
    private static final long serialVersionUID = 1L;

    public OpenDocumentException(String message, Exception cause) {
        super(message, cause);
    }
}
