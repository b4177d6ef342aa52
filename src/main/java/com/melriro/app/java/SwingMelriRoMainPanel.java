/*
 * Swing main panel that mostly passes work to its superclass. It overrides the superclass factory
 * method for the hierarchical parallel view so that it can keep that view and the probe model it
 * was built with. Both are then exposed through getters. Style classes are stored as the name of
 * the native component. The two getters return null until createHierarchicalParallelView has run.
 */
package com.melriro.app.java;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.crossplatform.CPFactory;
import com.melriro.app.AbstractMelriRoMainPanel;
import com.melriro.app.HierarchicalParallelModel;
import com.melriro.app.HierarchicalParallelView;
import com.melriro.app.action.MelriRoActionsModel;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.appearance.PaletteModel;
import com.melriro.app.document.MelriRoDocument;
import com.melriro.app.interpolation.InterpolatorFactory;
import com.melriro.app.order.ObjectOrderModel;
import com.melriro.app.probe.ProbeModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The main panel on Swing: the plot with its lens headers above the observation trees.
 */
public class SwingMelriRoMainPanel extends AbstractMelriRoMainPanel<JComponent, Font, Rectangle, Color> {
    private HierarchicalParallelView<JComponent> hierarchicalParallelView;
    private ProbeModel probeModel;

    public SwingMelriRoMainPanel(CPFactory<JComponent, Font, Rectangle, Color> factory, InterpolatorFactory interpolatorFactory, MelriRoDocument document, MelriRoActionsModel actionsModel, DocumentBasedApplicationProperties properties) {
        // Passes null as the third superclass argument and forwards every other argument
        // unchanged.
        super(factory, interpolatorFactory, null, document, actionsModel, properties);
    }

    /**
     * Records the probe model and the view the superclass creates. It returns that same view, so
     * the superclass sees no difference in the result.
     */
    protected HierarchicalParallelView<JComponent> createHierarchicalParallelView(CPFactory<JComponent, Font, ?, Color> factory, HierarchicalParallelModel hierarchicalParallelModel, AppearanceDataModel appearanceDataModel, ProbeModel probeModel, PaletteModel paletteModel, ObjectOrderModel objectOrderModel) {
        this.probeModel = probeModel;
        hierarchicalParallelView = super.createHierarchicalParallelView(factory, hierarchicalParallelModel, appearanceDataModel, probeModel, paletteModel, objectOrderModel);
        return hierarchicalParallelView;
    }

    public HierarchicalParallelView<JComponent> getHierarchicalParallelView() {
        return hierarchicalParallelView;
    }

    public ProbeModel getProbeModel() {
        return probeModel;
    }

    /**
     * Joins the style classes with single spaces into the component's name: ("plot", "dark") gives
     * "plot dark", and no arguments gives an empty name.
     */
    public void setStyleClass(String... styleClasses) {
        getNativeComponent().setName(String.join(" ", styleClasses));
    }
}
