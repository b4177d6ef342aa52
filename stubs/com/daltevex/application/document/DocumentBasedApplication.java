/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;
import com.daltevex.common.file.FileType;

/**
 * An application whose windows each show a view of a document.
 *
 * @param <F> the file type documents are saved to.
 */
public interface DocumentBasedApplication<Window, Component, F, D, V extends View<Component, D>> {
    D newDocument();

    void saveView(V view);

    void saveView(V view, F file, FileType fileType);

    /**
     * @param progress a progress listener, or null; unused by the implementations so far.
     */
    D openRemoteDocument(String name, String url, Object progress) throws Exception;

    /**
     * @return a new view of the document; not yet initialized.
     */
    V createView(D document);

    /**
     * Opens a document and shows it in the window. The document is opened on the calling thread (so a
     * download keeps the UI free when called off the UI thread, e.g. from {@code main}); the rest runs on the
     * UI thread through {@link CPWindow#runInUIThread}. If the opener fails, the window shows the error
     * message and nothing else happens. Otherwise, in this order: {@link #createView}, {@link View#setDocument},
     * {@link View#init} (the view builds its content), {@link CPWindow#setTitle} with the document's name
     * (for an {@link AbstractDocument}), {@link CPWindow#setContent} with {@link View#getNativeComponent},
     * {@link View#customizeWindow}, {@link View#customizeMenuBar} with the window's menu bar,
     * {@link View#customizeStatusBar} with its status bar, {@link CPWindow#show}. {@link View#close} is called
     * when the window closes.
     *
     * @param progress a progress listener, or null; unused.
     */
    default void openAndShowDocument(CPWindow<Window, Component> window, DocumentOpener<D, Window, Component> opener, Object progress) {
        D document;
        try {
            document = opener.openDocument(window);
        } catch (OpenDocumentException e) {
            Throwable cause = e.getCause();
            String message = cause == null ? e.getMessage() : e.getMessage() + ": " + cause;
            window.runInUIThread(new Runnable() {
                public void run() {
                    window.showMessage(message);
                }
            });
            return;
        }
        window.runInUIThread(new Runnable() {
            public void run() {
                V view = createView(document);
                view.setDocument(document);
                view.init();
                window.setTitle(document instanceof AbstractDocument ? ((AbstractDocument) document).getName() : String.valueOf(document));
                window.setContent(view.getNativeComponent());
                view.customizeWindow(window);
                view.customizeMenuBar(window.getMenuBar());
                view.customizeStatusBar(window.getStatusBar());
                window.addCloseListener(new Runnable() {
                    public void run() {
                        view.close();
                    }
                });
                window.show();
            }
        });
    }
}
