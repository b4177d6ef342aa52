/*
 * Swing view of a dataset. The constructor only keeps the factory and the interpolator factory.
 * The main panel is created in init(), so getMainPanel and getNativeComponent rely on init()
 * having been called first.
 */
package com.melriro.app.java.document;

import com.daltevex.crossplatform.CPFactory;
import com.melriro.app.MelriRoProperties;
import com.melriro.app.document.AbstractMelriRoView;
import com.melriro.app.interpolation.InterpolatorFactory;
import com.melriro.app.java.SwingMelriRoMainPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The view of a dataset on Swing; {@link #init()} builds its main panel.
 */
public class SwingMelriRoView extends AbstractMelriRoView<JComponent, Integer, String, Object, Color, Font> {
    private final CPFactory<JComponent, Font, Rectangle, Color> factory;
    private final InterpolatorFactory interpolatorFactory;
    private SwingMelriRoMainPanel mainPanel;

    public SwingMelriRoView(CPFactory<JComponent, Font, Rectangle, Color> factory, MelriRoProperties properties, InterpolatorFactory interpolatorFactory) {
        super(factory, properties);
        this.factory = factory;
        this.interpolatorFactory = interpolatorFactory;
    }

    /**
     * super.init() runs before the panel is built, and the panel reads getDocument(), actionsModel
     * and getProperties().
     */
    public void init() {
        super.init();
        // Each call to init() replaces the panel with a new one.
        mainPanel = new SwingMelriRoMainPanel(factory, interpolatorFactory, getDocument(), actionsModel, getProperties());
    }

    public SwingMelriRoMainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Before init() mainPanel is null, so this throws NullPointerException.
     */
    public JComponent getNativeComponent() {
        return mainPanel.getNativeComponent();
    }
}
