/*
 * Document-based application contract whose defaults supply a fixed application model, create no
 * new documents and reject saving a view.
 */
package com.melriro.app.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.common.file.FileType;

public interface MelriRoApplication<Window, Component, F> extends DocumentBasedApplication<Window, Component, F, MelriRoDocument, MelriRoView<Component>> {

    default ApplicationModel getApplicationModel() {
        return ApplicationModelFactory.MELRIRO;
    }

    @Override
    default MelriRoDocument newDocument() {
        // Returns null instead of a blank document.
        return null;
    }

    @Override
    default void saveView(MelriRoView<Component> view) {
        // Both save overloads throw UnsupportedOperationException, so callers must not rely on
        // saving views.
        throw new UnsupportedOperationException();
    }

    @Override
    default void saveView(MelriRoView<Component> view, F file, FileType fileType) {
        throw new UnsupportedOperationException();
    }
}
