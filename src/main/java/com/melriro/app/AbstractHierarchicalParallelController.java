/*
 * Connects pointer and context-menu events on a hierarchical parallel view's canvas to line
 * selection, probing and a zoom popup menu. Pointer moves and drags pass the position to the zoom
 * actions and update the probe with the closest node, axis node and line. Drags and plain clicks
 * select the closest line. A click that follows a popup-trigger press or release, or any
 * context-menu event, opens a menu of the three zoom actions at the pointer.
 */
package com.melriro.app;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPPopupMenu;
import com.melriro.app.action.IndexExpandAction;
import com.melriro.app.action.LevelExpandAction;
import com.melriro.app.action.NodeExpandAction;
import com.melriro.app.action.ZoomInAction;
import com.melriro.app.action.ZoomOnNodeAction;
import com.melriro.app.action.ZoomOutAction;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.probe.ProbeModel;
import com.melriro.app.tree.DescriptionNode;

/**
 * Component is the native widget type of the cross-platform factory and the view.
 */
public class AbstractHierarchicalParallelController<Component>
        implements HierarchicalParallelController {

    private final CPFactory<Component, ?, ?, ?> factory;
    private final HierarchicalParallelView<Component> parallelView;
    private IndexExpandAction indexExpandAction;
    private LevelExpandAction levelExpandAction;
    private NodeExpandAction nodeExpandAction;
    /**
     * Holds whether the current press or release was reported as a popup trigger, since platforms
     * report it on either event; mouseClicked reads it.
     */
    private boolean popupTrigger;
    private ZoomInAction zoomInAction;
    private ZoomOutAction zoomOutAction;
    private ZoomOnNodeAction zoomOnNodeAction;

    public AbstractHierarchicalParallelController(CPFactory<Component, ?, ?, ?> factory,
                                 final HierarchicalParallelView<Component> parallelView,
                                 final AppearanceDataModel appearanceDataModel,
                                 final ProbeModel probeModel,
                                 final IndexExpandAction indexExpandAction,
                                 final LevelExpandAction levelExpandAction,
                                 final NodeExpandAction nodeExpandAction,
                                 DocumentBasedApplicationProperties properties) {
        this.factory = factory;
        this.parallelView = parallelView;

        // The zoom actions are built once and reused in every popup menu. They act on the last
        // pointer position given to them through setXY.
        this.zoomInAction = new ZoomInAction(indexExpandAction, levelExpandAction, parallelView, properties);
        this.zoomOutAction = new ZoomOutAction(indexExpandAction, levelExpandAction, properties);
        this.zoomOnNodeAction = new ZoomOnNodeAction(nodeExpandAction, parallelView, properties);

        parallelView.getCanvas().addMouseMotionListener(new CPCanvas.MouseMotionListener()
        {
            public void mouseDragged(CPCanvas.MouseEvent e) {
                setSelection(e, parallelView, appearanceDataModel);
                // The zoom actions track the pointer so that a later menu choice applies where the
                // pointer was.
                zoomInAction.setXY(e.getX(), e.getY());
                zoomOnNodeAction.setXY(e.getX(), e.getY());

                DescriptionNode node = parallelView.getClosestNode(e.getX(), e.getY());
                int axisNodeIndex = parallelView.getClosestAxisNodeIndex(node, e.getX());
                int analysisElementIndex = parallelView.getClosestLine(node, e.getX(), e.getY(), true);
                // The source passed here is the anonymous listener; probing asks getClosestLine
                // with true, while selection asks with false.
                probeModel.setProbing(this, node, axisNodeIndex, analysisElementIndex);
            }

            public void mouseMoved(CPCanvas.MouseEvent e) {
                zoomInAction.setXY(e.getX(), e.getY());
                zoomOnNodeAction.setXY(e.getX(), e.getY());

                DescriptionNode node = parallelView.getClosestNode(e.getX(), e.getY());
                int axisNodeIndex = parallelView.getClosestAxisNodeIndex(node, e.getX());
                int analysisElementIndex = parallelView.getClosestLine(node, e.getX(), e.getY(), true);
                probeModel.setProbing(this, node, axisNodeIndex, analysisElementIndex);
            }
        });
        parallelView.getCanvas().addMouseListener(new CPCanvas.MouseListener() {
            public void mouseClicked(CPCanvas.MouseEvent e) {
                // Only a single click opens the menu; a double click selects, even after a popup
                // trigger.
                if (popupTrigger && e.getClickCount() == 1) {
                    openPopupMenu(new CPCanvas.ContextMenuEvent() {
                        public int getX() {
                            return e.getX();
                        }
                        public int getY() {
                            return e.getY();
                        }
                    });
                } else {
                    setSelection(e, parallelView, appearanceDataModel);
                }
            }

            public void mouseEntered(CPCanvas.MouseEvent event) {
            }

            public void mouseExited(CPCanvas.MouseEvent event) {
            }

            public void mousePressed(CPCanvas.MouseEvent e) {
                // Each press resets the flag, so a trigger from an earlier gesture does not carry
                // over.
                popupTrigger = e.isPopupTrigger();
            }

            public void mouseReleased(CPCanvas.MouseEvent e) {
                // The flag is set on release only if the press did not already set it, so a
                // trigger reported on either event counts.
                if (!popupTrigger) {
                    popupTrigger = e.isPopupTrigger();
                }
            }
        });
        parallelView.getCanvas().addContextMenuListener(new CPCanvas.ContextMenuListener() {
            public void contextMenu(CPCanvas.ContextMenuEvent event) {
                openPopupMenu(event);
            }
        });
    }

    private void setSelection(CPCanvas.MouseEvent e, HierarchicalParallelView parallelView, AppearanceDataModel appearanceDataModel) {
        DescriptionNode node = parallelView.getClosestNode(e.getX(), e.getY());
        int analysisElementIndex = parallelView.getClosestLine(node, e.getX(), e.getY(), false);
        if (analysisElementIndex >= 0) {
            for (int i = 0; i < appearanceDataModel.getColorCount(); i++) {
                if (i != analysisElementIndex) {
                    appearanceDataModel.setSelected(this, i, false);
                }
            }

            appearanceDataModel.setSelected(this, analysisElementIndex, true);
        }
    }

    private void openPopupMenu(CPCanvas.ContextMenuEvent e) {
        // A new menu is built each time it opens, holding the same three shared actions.
        CPPopupMenu<Component> popupMenu = factory.createPopupMenu();
        popupMenu.add(zoomInAction);
        popupMenu.add(zoomOutAction);
        popupMenu.add(zoomOnNodeAction);

        int x = e.getX();
        int y = e.getY();
        // The menu is placed at the event coordinates, relative to the view's native component.
        popupMenu.show(parallelView.getNativeComponent(), x, y);
    }


}
