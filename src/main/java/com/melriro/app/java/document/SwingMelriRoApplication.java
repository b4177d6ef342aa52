/*
 * Opens datasets for the Swing desktop program and builds views for them. A dataset is read from a
 * URL as a GZIP-compressed Java object stream holding one SurveyModel, which is wrapped in a
 * MelriRoDocument together with the shared cross-platform factory. Each view is built from the
 * same factory, properties and interpolator factory that the application holds in its fields.
 */
package com.melriro.app.java.document;

import com.daltevex.application.survey.data.v1.SurveyModel;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.data.serial.DaltevexObjectInputStream;
import com.melriro.app.MelriRoProperties;
import com.melriro.app.document.MelriRoApplication;
import com.melriro.app.document.MelriRoDocument;
import com.melriro.app.document.MelriRoView;
import com.melriro.app.interpolation.InterpolatorFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The desktop application on Swing: opens datasets (.msv) from a server and shows them.
 */
public class SwingMelriRoApplication implements MelriRoApplication<JFrame, JComponent, File> {
    private final CPFactory<JComponent, Font, Rectangle, Color> factory;
    private final MelriRoProperties properties;
    private final InterpolatorFactory interpolatorFactory;

    public SwingMelriRoApplication(CPFactory<JComponent, Font, Rectangle, Color> factory, MelriRoProperties properties, InterpolatorFactory interpolatorFactory) {
        this.factory = factory;
        this.properties = properties;
        this.interpolatorFactory = interpolatorFactory;
    }

    /**
     * Reads the dataset at the address: GZIP of a serialized {@link SurveyModel}.
     */
    public MelriRoDocument openRemoteDocument(String name, String url, Object progress) throws Exception {
        // Buffering sits above the GZIP layer, so decompressed bytes are buffered.
        // Try-with-resources closes both streams even when reading or the cast fails, and every
        // exception goes to the caller.
        try (InputStream stream = new URL(url).openStream(); ObjectInputStream in = new DaltevexObjectInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            // A stream holding any other object type fails here with a ClassCastException.
            return new MelriRoDocument<>(name, url, (SurveyModel) in.readObject(), factory);
        }
    }

    public MelriRoView<JComponent> createView(MelriRoDocument document) {
        // The view takes only the application's shared factory, properties and interpolator
        // factory.
        return new SwingMelriRoView(factory, properties, interpolatorFactory);
    }
}
