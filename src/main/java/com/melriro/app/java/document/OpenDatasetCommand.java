/*
 * Executing this command opens a dataset from a remote server and shows it in the given window. It
 * builds an opener that turns the server address and file name into a download URL, then hands
 * that opener to the application.
 */
package com.melriro.app.java.document;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.util.file.FileHelper;
import com.melriro.app.document.MelriRoApplication;
import com.melriro.app.document.MelriRoDocument;

import java.net.URL;

public class OpenDatasetCommand<Window, Component> implements Command {
    private final MelriRoApplication<Window, Component, ?> application;
    private final CPWindow<Window, Component> window;
    private final String server;
    private final String filename;

    /**
     * Constructs an open document command.
     *
     * @param application the application.
     * @param window      the window to display the document.
     * @param server      the base address of the server.
     * @param filename    the name of the dataset to open.
     */
    public OpenDatasetCommand(MelriRoApplication application, CPWindow<Window, Component> window, String server, String filename) {
        this.application = application;
        this.server = server;
        this.filename = filename;
        this.window = window;
    }

    /**
     * @see Command#execute()
     */
    public void execute() {
        DocumentOpener<MelriRoDocument, Window, Component> documentOpener = new DocumentOpener<MelriRoDocument, Window, Component>() {

            @Override
            public MelriRoDocument openDocument(final CPWindow<Window, Component> window) throws OpenDocumentException {

                try {

                    // Only spaces are percent-encoded here. Constructing the URL rejects malformed
                    // addresses by throwing, and the catch below handles that.
                    String url = new URL(server + "rest/get/" + filename.replaceAll(" ", "%20")).toExternalForm();
                    // The document is named after the file name with its suffix removed by
                    // FileHelper.removeSuffix.
                    return application.openRemoteDocument(FileHelper.removeSuffix(filename), url, null);

                } catch (Exception e) {
                    // Any failure, whether from building the URL or from opening the document, is
                    // rethrown as an OpenDocumentException that keeps the original cause.
                    throw new OpenDocumentException("Error", e);
                }
            }
        };

        // The opener is passed to the application rather than called here.
        application.openAndShowDocument(window, documentOpener, null);
    }
}
