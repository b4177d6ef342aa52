/*
 * Entry point of the desktop program. It requires exactly two arguments and makes sure the server
 * address ends with '/'. It then builds the Swing application with properties for the default
 * locale's language and a thread-based interpolator factory, and runs a command that opens the
 * named dataset file against that server.
 */
package com.melriro.app.java;

import com.daltevex.application.swing.SwingWindow;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.melriro.app.MelriRoProperties;
import com.melriro.app.java.document.OpenDatasetCommand;
import com.melriro.app.java.document.SwingMelriRoApplication;
import com.melriro.app.java.interpolation.ThreadInterpolatorFactory;

import java.util.Locale;

/**
 * Starts the desktop program: {@code MelriRo <server address> <dataset file>}, e.g.
 * {@code MelriRo http://localhost:8080/ sample.msv}.
 */
public class MelriRo {

    public static void main(String[] args) {
        // Any other argument count prints the usage and exits with status 1 before anything is
        // built.
        if (args.length != 2) {
            System.err.println("Usage: MelriRo <server address> <dataset file>");
            System.exit(1);
        }
        String server = args[0].endsWith("/") ? args[0] : args[0] + "/";
        MelriRoProperties properties = MelriRoProperties.createInstance(Locale.getDefault().getLanguage());
        SwingFactory factory = new SwingFactory();
        SwingMelriRoApplication application = new SwingMelriRoApplication(factory, properties, new ThreadInterpolatorFactory());
        new OpenDatasetCommand<>(application, new SwingWindow(), server, args[1]).execute();
    }
}
