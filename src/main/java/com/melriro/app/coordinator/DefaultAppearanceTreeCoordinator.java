/*
 * Keeps a per-row appearance data model and a tree of appearance nodes in step, in both
 * directions. The constructor registers one listener on each model: a change to a tree node is
 * fanned out to the non-negative row indexes of that node's NodeModel, and a change to a data row
 * is mapped back to its tree node through getAppearanceNode. Every write passes the coordinator
 * itself as the source, and most handlers drop events from that source, so a write does not bounce
 * back between the two models.
 */
package com.melriro.app.coordinator;

import com.daltevex.database.multidim.NodeModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.melriro.app.appearance.AppearanceDataEvent;
import com.melriro.app.appearance.AppearanceDataListener;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.order.ObjectOrderModel;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.AppearanceTreeEvent;
import com.melriro.app.tree.AppearanceTreeListener;
import com.melriro.app.tree.AppearanceTreeModel;

public class DefaultAppearanceTreeCoordinator {

    /**
     * Holds no fields. The anonymous listeners call the enclosing instance's getSelf, so they
     * capture this coordinator and keep it reachable for as long as the models keep the listeners.
     * The matrix model is read only by the visibility handler.
     */
    public DefaultAppearanceTreeCoordinator(final AppearanceDataModel appearanceDataModel, final AppearanceTreeModel appearanceTreeModel, final ObjectOrderModel objectOrderModel, final DataFrame<Integer, String, Number> matrixModel) {
        appearanceTreeModel.addAppearanceTreeListener(new AppearanceTreeListener() {
            public void appearanceTreeColorChanged(AppearanceTreeEvent event) {
                // Skips tree changes this coordinator made itself; otherwise they would be written
                // back into the data model they just came from.
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = event.getAppearanceNode();
                    NodeModel nodeModel = appearanceNode.getNodeModel();
                    for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                        final int index = nodeModel.getIndex(i);
                        // A NodeModel may report negative indexes, and those never reach the data
                        // model, so a node with indexes {4, -1, 7} updates rows 4 and 7 only.
                        if (index >= 0) {
                            appearanceDataModel.setColor(getSelf(), index, appearanceNode.getColor());
                        }
                    }
                }
            }

            public void appearanceTreeHighlightingChanged(AppearanceTreeEvent event) {
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = event.getAppearanceNode();
                    NodeModel nodeModel = appearanceNode.getNodeModel();
                    for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                        final int index = nodeModel.getIndex(i);
                        if (index >= 0) {
                            appearanceDataModel.setHighlighted(getSelf(), index, appearanceNode.isHighlighted());
                        }
                    }
                }
            }

            // Tree visibility is not pushed to the data model; visibility flows only from data
            // rows to the tree, in appearanceVisibilityChanged.
            public void appearanceTreeVisibilityChanged(AppearanceTreeEvent event) {
            }

            public void appearanceTreeSelectionChanged(AppearanceTreeEvent event) {
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = event.getAppearanceNode();
                    NodeModel nodeModel = appearanceNode.getNodeModel();
                    for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                        final int index = nodeModel.getIndex(i);
                        if (index >= 0) {
                            appearanceDataModel.setSelected(getSelf(), index, appearanceNode.isSelected());
                        }
                    }
                }
            }
        });

        appearanceDataModel.addAppearanceListener(new AppearanceDataListener() {
            public void appearanceChanged(AppearanceDataEvent event) {
            }

            public void appearanceColorChanged(AppearanceDataEvent event) {
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = appearanceTreeModel.getAppearanceNode(event.getIndex());
                    if (appearanceNode != null) {
                        appearanceTreeModel.setColor(getSelf(), appearanceNode, appearanceDataModel.getColor(event.getIndex()));
                        // Any colour change from another source brings the node to the top of the
                        // object order, whatever the new colour is.
                        objectOrderModel.setObjectAtTop(getSelf(), appearanceNode);
                    }
                }
            }

            public void appearanceSelectionChanged(AppearanceDataEvent event) {
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = appearanceTreeModel.getAppearanceNode(event.getIndex());
                    if (appearanceNode != null) {
                        NodeModel nodeModel = appearanceNode.getNodeModel();
                        for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                            // Copies the event row's new state onto the node's other rows. The
                            // event row is excluded because it already holds that state, and these
                            // writes carry this coordinator as source, so they do not re-enter
                            // this handler.
                            if (nodeModel.getIndex(i) >= 0 && event.getIndex() != nodeModel.getIndex(i)) {
                                appearanceDataModel.setSelected(getSelf(), nodeModel.getIndex(i), appearanceDataModel.isSelected(event.getIndex()));
                            }
                        }
                        AppearanceNode[] fullPath = appearanceNode.getPath();
                        Object[] path = new Object[fullPath.length - 1];
                        for (int i = 0; i < path.length; i++) {
                            path[i] = fullPath[i + 1];
                        }
                        appearanceTreeModel.setSelected(getSelf(), appearanceNode, appearanceDataModel.isSelected(event.getIndex()));
                        if (appearanceDataModel.isSelected(event.getIndex())) {
                        }
                    }
                }
            }

            // There is no source check here, so highlighting that this coordinator wrote from a
            // tree event is mirrored back to the tree as well. The node is raised in the object
            // order only when it becomes highlighted, not when the highlight is removed.
            public void appearanceHighlightingChanged(AppearanceDataEvent event) {
                final AppearanceNode appearanceNode = appearanceTreeModel.getAppearanceNode(event.getIndex());
                if (appearanceNode != null) {
                    appearanceTreeModel.setHighlighted(getSelf(), appearanceNode, appearanceDataModel.isHighlighted(event.getIndex()));
                    if (appearanceDataModel.isHighlighted(event.getIndex())) {
                        objectOrderModel.setObjectAtTop(getSelf(), appearanceNode);
                    }
                }
            }

            public void appearanceVisibilityChanged(AppearanceDataEvent event) {
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = appearanceTreeModel.getAppearanceNode(event.getIndex());
                    if (appearanceNode != null) {
                        // The node counts as visible if at least one of its non-negative rows is
                        // visible in the data model; a node with no such rows stays false.
                        boolean shouldBeVisible = false;
                        NodeModel nodeModel = appearanceNode.getNodeModel();
                        for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                            shouldBeVisible = shouldBeVisible || (nodeModel.getIndex(i) >= 0 && appearanceDataModel.isVisible(nodeModel.getIndex(i)));
                        }
                        // A visible node only stays visible if one of its visible rows has a value past the first column
                        boolean hasDataAvailable = false;
                        if (shouldBeVisible) {
                            for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                                int index = nodeModel.getIndex(i);
                                if (index >= 0 && appearanceDataModel.isVisible(index)) {
                                    // Column 0 is never checked. For example, a visible row 3 in a
                                    // three-column frame whose values at columns 1 and 2 are both
                                    // null leaves hasDataAvailable false, so the node is hidden
                                    // although the row is visible.
                                    for (int column = 1; column < matrixModel.getColumnCount(); column++) {
                                        hasDataAvailable =  hasDataAvailable || matrixModel.getValueAt(matrixModel.getRowKey(index), matrixModel.getColumnKey(column)) != null;
                                    }
                                }
                            }
                        }
                        appearanceTreeModel.setVisible(getSelf(), appearanceNode, shouldBeVisible && hasDataAvailable);
                    }
                }
            }
        });
    }

    /**
     * Returns the coordinator instance, used both as the source of every write and as the identity
     * compared against event sources.
     */
    private Object getSelf() {
        return this;
    }


}
