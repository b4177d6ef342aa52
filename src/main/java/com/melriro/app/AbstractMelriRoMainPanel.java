/*
 * Builds the main window content as a vertical split: the upper part is a parallel-coordinates
 * view framed by a corner button and two lens headers, and the lower part holds one tree per
 * direct child of the observation hierarchy. The constructor reads the survey's data frames, wraps
 * them as numeric frames and derives a scaled frame when the survey has none. It then builds the
 * hierarchical parallel model over the variables hierarchy and an appearance tree of the
 * observations. The appearance data model, palette, object order, selection and coloring are
 * shared between the view, the trees, the coordinator and the controllers. Subclasses can override
 * the protected factory hooks to supply other panels, tree headers or views.
 */
package com.melriro.app;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.survey.data.v1.SurveyModel;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPHorizontalPanel;
import com.daltevex.crossplatform.CPSplitPanel;
import com.daltevex.crossplatform.CPTree;
import com.daltevex.crossplatform.Layout;
import com.daltevex.database.multidim.NodeFactory;
import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.AbstractGraphicsContextDrawing;
import com.daltevex.igraphics.GraphicsContext2D;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameFactory;
import com.daltevex.molap.dataframe.MinMaxDataFrame;
import com.daltevex.molap.dataframe.NumberDataFrame;
import com.daltevex.molap.dataframe.ScaledDataFrame;
import com.melriro.app.action.IndexExpandAction;
import com.melriro.app.action.LevelExpandAction;
import com.melriro.app.action.NodeExpandAction;
import com.melriro.app.action.MelriRoActionsModel;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.appearance.PaletteEvent;
import com.melriro.app.appearance.PaletteListener;
import com.melriro.app.appearance.PaletteModel;
import com.melriro.app.coordinator.SelectionAppearanceTreeCoordinator;
import com.melriro.app.document.MelriRoDocument;
import com.melriro.app.interpolation.InterpolatorFactory;
import com.melriro.app.lens.AbstractLensHeaderController;
import com.melriro.app.lens.AbstractLensHeaderView;
import com.melriro.app.lens.LensHeaderModel;
import com.melriro.app.lens.LensHeaderView;
import com.melriro.app.order.ObjectOrderModel;
import com.melriro.app.order.SimpleObjectOrderModel;
import com.melriro.app.probe.ProbeModel;
import com.melriro.app.probe.SimpleProbeModel;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.AppearanceTreeModel;
import com.melriro.app.tree.AppearanceTreeModelCPTreeModel;
import com.melriro.app.tree.DefaultAppearanceNode;
import com.melriro.app.tree.DefaultAppearanceTreeModel;

import java.util.Enumeration;

/**
 * Main panel showing the hierarchical parallel coordinates view above the observation trees.
 *
 * @param <Component> The native widget type
 */
public abstract class AbstractMelriRoMainPanel<Component, Font, Rectangle, Color> implements MelriRoMainPanel<Component, Font, Rectangle, Color> {
    /**
     * Split panel whose first widget is the plot area and whose last widget is the row of trees;
     * getNativeComponent unwraps it.
     */
    private CPSplitPanel<Component> nativeComponent;
    private SurveyModel surveyModel;

    /**
     * The document must supply survey, appearance and palette models; actionsModel may be null, in
     * which case the reset, alpha-blending and ghosting actions are left unwired.
     */
    public AbstractMelriRoMainPanel(final CPFactory<Component, Font, Rectangle, Color> factory, final InterpolatorFactory interpolatorFactory, final DataFrameFactory dataFrameFactory, final MelriRoDocument document, final MelriRoActionsModel actionsModel, final DocumentBasedApplicationProperties properties) {
        surveyModel = document.getSurveyModel();

        // Main Panel
        nativeComponent = createVerticalSplitPanel(factory);


        DataFrame<Integer, String, Object> rawDataModel = surveyModel.getRawDataFrame();
        DataFrame<Integer, String, Object> stdDevDataModel = surveyModel.getStdDevDataFrame();
        DataFrame<Integer, String, Object> levelsColumnModel = surveyModel.getLevelsDataFrame();
        // Columns of the plot come from the variables hierarchy and rows from the observations
        // hierarchy.
        NodeModel columnRootNodeModel = NodeFactory.createNodeModel(surveyModel.getVariablesHierarchyDataFrame());
        NodeModel rowRootNodeModel = NodeFactory.createNodeModel(surveyModel.getObservationsHierarchyDataFrame());

        NumberDataFrame<Integer, String> rawMatrixModel = new NumberDataFrame(rawDataModel);
        // Stays null when the survey has no standard deviation frame, and is passed on to the
        // model as null.
        NumberDataFrame<Integer, String> stdDevMatrixModel = null;
        if (stdDevDataModel != null) {
            stdDevMatrixModel = new NumberDataFrame(stdDevDataModel);
        }

        DataFrame<Integer, String, Number> scaledModel;
        // A precomputed scaled frame wins; otherwise the raw values are passed through a
        // MinMaxDataFrame with the bounds 0 and 100 and wrapped in a ScaledDataFrame.
        if (surveyModel.getScaledDataFrame() != null) {
            scaledModel = new NumberDataFrame(surveyModel.getScaledDataFrame());
        } else {
            scaledModel = new ScaledDataFrame(rawMatrixModel, new MinMaxDataFrame(rawMatrixModel, 0, 100));
        }
        // Root of the row appearance tree starts out black; the whole observation hierarchy hangs
        // beneath it.
        AppearanceNode<Color> rowRootAppearanceNode = new DefaultAppearanceNode<>(rowRootNodeModel, factory.getBlack());
        AppearanceTreeModel<Color> rootAppearanceTreeModel = new DefaultAppearanceTreeModel<>(rowRootAppearanceNode);
        HierarchicalParallelModel hierarchicalParallelModel = new DataFrameHierarchicalParallelModel(columnRootNodeModel, rootAppearanceTreeModel, rawMatrixModel, stdDevMatrixModel, scaledModel);
        ProbeModel probeModel = new SimpleProbeModel();

        // Appearance data model
        final AppearanceDataModel appearanceDataModel = document.getAppearanceDataModel();
        final PaletteModel<Color> paletteModel = document.getPaletteModel();
        // Filled breadth-first, so the root is placed first, then its direct children, then each
        // deeper level, every node appended at the bottom.
        final ObjectOrderModel objectOrderModel = new SimpleObjectOrderModel();
        for (Enumeration e = rowRootAppearanceNode.breadthFirstEnumeration(); e.hasMoreElements(); ) {
            AppearanceNode appearanceNode = (AppearanceNode) e.nextElement();
            objectOrderModel.addObjectAtBottom(appearanceNode);
        }

        // Actions
        if (actionsModel != null) {
            actionsModel.getResetAction().setAppearanceDataModel(appearanceDataModel);
        }

        // paletteChanged is ignored; only choosing a palette entry changes the appearance data.
        paletteModel.addPaletteListener(new PaletteListener() {
            public void paletteChanged(PaletteEvent paletteEvent) {
            }

            // Every selected index gets the chosen colour and is highlighted; a null colour only
            // removes the highlight and keeps the old colour. Example: with indices 2 and 5
            // selected and red chosen, both turn red and highlighted, then the second loop
            // deselects both, so the next palette choice applies only to a new selection.
            public void paletteSelected(PaletteEvent paletteEvent) {
                for (int i = 0; i < appearanceDataModel.getColorCount(); i++) {
                    if (appearanceDataModel.isSelected(i)) {
                        if (paletteEvent.getColor() != null) {
                            appearanceDataModel.setColor(this, i, paletteEvent.getColor());
                            appearanceDataModel.setHighlighted(this, i, true);
                        } else {
                            appearanceDataModel.setHighlighted(this, i, false);
                        }
                    }
                }
                // deselect
                for (int i = 0; i < appearanceDataModel.getColorCount(); i++) {
                    if (appearanceDataModel.isSelected(i)) {
                        appearanceDataModel.setSelected(this, i, false);
                    }
                }
            }
        });


        // View
        LensHeaderModel horizontalLensControlModel = new LensHeaderModel(hierarchicalParallelModel.getSlicedDescriptionTree(), 1);
        // Both lens header models read the same sliced tree; they differ in the integer argument,
        // and only the vertical one receives the levels frame.
        LensHeaderModel verticalLensControlModel = new LensHeaderModel(hierarchicalParallelModel.getSlicedDescriptionTree(), 2, levelsColumnModel);

        // Goes through the overridable hook, so a subclass can supply a different view.
        HierarchicalParallelView<Component> parallelView = createHierarchicalParallelView(factory, hierarchicalParallelModel, appearanceDataModel, probeModel, paletteModel, objectOrderModel);

        if (actionsModel != null) {
            actionsModel.getAlphablendingToggleAction().setHierarchicalParallelView(parallelView);
            actionsModel.getGhostingToggleAction().setHierarchicalParallelView(parallelView);
        }

        // All three expand actions share the interpolator factory, view, model and properties;
        // note that LevelExpandAction takes the model before the view.
        final IndexExpandAction indexExpandAction = new IndexExpandAction(interpolatorFactory, parallelView, hierarchicalParallelModel, properties);
        final LevelExpandAction levelExpandAction = new LevelExpandAction(interpolatorFactory, hierarchicalParallelModel, parallelView, properties);
        final NodeExpandAction nodeExpandAction = new NodeExpandAction(interpolatorFactory, parallelView, hierarchicalParallelModel, properties);

        // Both headers use the view's coordinate system, so they follow its zoom and pan.
        LensHeaderView<Component, Color, Font> horizontalLensHeaderView = new AbstractLensHeaderView<>(factory, horizontalLensControlModel, parallelView.getCoordinateSystem(), 15.0F);
        LensHeaderView<Component, Color, Font> verticalLensHeaderView = new AbstractLensHeaderView<>(factory, verticalLensControlModel, parallelView.getCoordinateSystem(), 15.0F);

        CPCanvas<Component> cornerPanel = factory.createCanvas();
        // The drawing layer is empty, so the corner shows only its background.
        cornerPanel.addLayer(new AbstractGraphicsContextDrawing() {
            public void draw(GraphicsContext2D g, double width, double height) {
            }
        });
        // Pressing the corner resets both the index and the level expansion
        cornerPanel.addMouseListener(new CPCanvas.MouseListener() {
            // Only the press reacts; clicks, releases and hover events are ignored.
            public void mouseClicked(CPCanvas.MouseEvent mouseEvent) {
            }

            public void mousePressed(CPCanvas.MouseEvent mouseEvent) {
                // Both values are set before either action runs, and the index expansion executes
                // before the level expansion.
                indexExpandAction.setIndex(-1);
                levelExpandAction.setLevel(-1);
                indexExpandAction.execute(this);
                levelExpandAction.execute(this);

            }

            public void mouseReleased(CPCanvas.MouseEvent mouseEvent) {
            }

            public void mouseEntered(CPCanvas.MouseEvent mouseEvent) {
            }

            public void mouseExited(CPCanvas.MouseEvent mouseEvent) {
            }
        });

        // Fixed 30-pixel frame: corner at top left, horizontal header along the top, vertical
        // header down the left, view filling the rest. Example: an 800 by 600 container puts the
        // view at (30, 30) with size 770 by 570.
        AbsoluteCPContainer<Component, Rectangle> upperPanel = factory.createAbsoluteContainer(new Layout() {
            public void layout(AbsoluteCPContainer container, int width, int height) {
                container.setBounds(cornerPanel, factory.createRectangle(0, 0, 30, 30));
                container.setBounds(parallelView, factory.createRectangle(30, 30, width - 30, height - 30));
                container.setBounds(horizontalLensHeaderView, factory.createRectangle(30, 0, width - 30, 30));
                container.setBounds(verticalLensHeaderView, factory.createRectangle(0, 30, 30, height - 30));
            }
        });
        // Every component must be added here as well as positioned by the layout, or it is not
        // shown.
        upperPanel.addComponent(cornerPanel);
        upperPanel.addComponent(parallelView);
        upperPanel.addComponent(horizontalLensHeaderView);
        upperPanel.addComponent(verticalLensHeaderView);

        nativeComponent.setFirstWidget(upperPanel);

        // Trees
        CPHorizontalPanel<Component> listPanel = createHorizontalPanel(factory);

        // One selection and one coloring are given to every tree below, so all trees share them.
        SimpleSingleSelection selection = new SimpleSingleSelection();
        MutableColoring<Color, AppearanceNode> coloring = new SimpleColoring();

        // The coordinator is not kept in a field; it receives the shared appearance data, tree,
        // selection, coloring, order and raw frame.
        new SelectionAppearanceTreeCoordinator(appearanceDataModel, rootAppearanceTreeModel, selection, coloring, objectOrderModel, rawMatrixModel);

        // One tree per direct child of the row root; the root itself gets no tree.
        for (int i = 0; i < rowRootAppearanceNode.getChildCount(); i++) {
            AppearanceNode child = rowRootAppearanceNode.getChildAt(i);
            AppearanceTreeModel appearanceTreeModel = new DefaultAppearanceTreeModel<>(child);
            CPTree<Component, Color, AppearanceNode> tree = factory.createTree(new AppearanceTreeModelCPTreeModel(appearanceTreeModel));
            tree.setSelection(selection);
            tree.setColoring(coloring);
            // The tree's title is the child's node name; the default hook ignores it and returns
            // the bare tree.
            CPComponent<Component> header = createTreeHeaderPanel(child.getNodeModel().getName().toString(), tree);
            listPanel.add(header);
        }

        // Runs after the trees are built; nodes whose node-model index is 0 or below are hidden,
        // all others shown.
        for (Enumeration e = rowRootAppearanceNode.depthFirstEnumeration(); e.hasMoreElements(); ) {
            AppearanceNode appearanceNode = (AppearanceNode) e.nextElement();
            appearanceNode.setVisible(appearanceNode.getNodeModel().getIndex() > 0);
        }

        // Controllers are created for their wiring and not stored; the lens controllers share the
        // index and level actions with the view controller but not the node action.
        new AbstractHierarchicalParallelController<>(factory, parallelView, appearanceDataModel, probeModel, indexExpandAction, levelExpandAction, nodeExpandAction, properties);
        new AbstractLensHeaderController(horizontalLensHeaderView, horizontalLensControlModel, hierarchicalParallelModel, parallelView, indexExpandAction, levelExpandAction);
        new AbstractLensHeaderController(verticalLensHeaderView, verticalLensControlModel, hierarchicalParallelModel, parallelView, indexExpandAction, levelExpandAction);

        nativeComponent.setLastWidget(listPanel);
    }

    /**
     * Hook called from the constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected CPHorizontalPanel<Component> createHorizontalPanel(CPFactory<Component, Font, Rectangle, Color> factory) {
        return factory.createHorizontalPanel();
    }

    /**
     * Default returns the tree itself; subclasses can wrap it in a titled header.
     */
    protected CPComponent<Component> createTreeHeaderPanel(String title, CPTree<Component, Color, AppearanceNode> tree) {
        return tree;
    }

    /**
     * Called from the constructor before any other widget exists; the result becomes
     * nativeComponent.
     */
    protected CPSplitPanel<Component> createVerticalSplitPanel(CPFactory<Component, Font, Rectangle, Color> factory) {
        return factory.createVerticalSplitPanel();
    }

    /**
     * Default view; both the lens headers and all three expand actions take their coordinate
     * system and view from whatever this returns.
     */
    protected HierarchicalParallelView<Component> createHierarchicalParallelView(CPFactory<Component, Font, ?, Color> factory, HierarchicalParallelModel hierarchicalParallelModel, AppearanceDataModel appearanceDataModel, ProbeModel probeModel, PaletteModel paletteModel, ObjectOrderModel objectOrderModel) {
        return new AbstractHierarchicalParallelView<>(factory, hierarchicalParallelModel, appearanceDataModel, probeModel, paletteModel, objectOrderModel);
    }

    public Component getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }

}
