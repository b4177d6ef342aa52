/*
 * Links a shared MutableSelection of appearance nodes, a MutableColoring and the appearance tree
 * to the per-row appearance data model. Selection changes are written to each affected node and to
 * every non-negative row index of its NodeModel. Changes in the data model are mapped back to
 * their tree node and pushed into the tree, the selection, the colouring and the object order.
 * Writes carry the coordinator as source, and most data handlers ignore such events, which keeps a
 * change from cycling between the selection and the data model.
 */
package com.melriro.app.coordinator;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.melriro.app.appearance.AppearanceDataEvent;
import com.melriro.app.appearance.AppearanceDataListener;
import com.melriro.app.appearance.AppearanceDataModel;
import com.melriro.app.order.ObjectOrderModel;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.AppearanceTreeModel;

public class SelectionAppearanceTreeCoordinator {

    /**
     * Registers the two listeners and keeps no fields; the listeners capture the enclosing
     * coordinator through getSelf. The matrix model is read only when deciding visibility.
     */
    public SelectionAppearanceTreeCoordinator(final AppearanceDataModel appearanceDataModel, final AppearanceTreeModel appearanceTreeModel, final MutableSelection<AppearanceNode> selection, final MutableColoring<?, AppearanceNode> coloring, final ObjectOrderModel objectOrderModel, final DataFrame<Integer, String, Number> matrixModel) {
        selection.addSelectionListener(new SelectionListener<AppearanceNode>() {
            public void selectionChanged(SelectionEvent<AppearanceNode> event) {
                // Only the nodes named in the event are touched. Each node's own flag is set
                // before its rows, and both read the current state from the selection rather than
                // from the event.
                for (AppearanceNode appearanceNode : event.getAffected()) {
                    appearanceNode.setSelected(selection.isSelected(appearanceNode));

                    NodeModel nodeModel = appearanceNode.getNodeModel();
                    for (int i = 0; i < nodeModel.getIndexCount(); i++) {
                        final int index = nodeModel.getIndex(i);
                        if (index >= 0) {
                            // Written with this coordinator as source, so
                            // appearanceSelectionChanged below skips the echo instead of calling
                            // back into the selection.
                            appearanceDataModel.setSelected(getSelf(), index, selection.isSelected(appearanceNode));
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
                        final CPColor color = appearanceDataModel.getColor(event.getIndex());
                        appearanceTreeModel.setColor(getSelf(), appearanceNode, color);
                        objectOrderModel.setObjectAtTop(getSelf(), appearanceNode);
                        // The same colour is stored in the colouring, keyed by node, so the
                        // colouring and the tree agree after any colour change from another
                        // source.
                        coloring.setColor(appearanceNode, color);
                    }
                }
            }

            public void appearanceSelectionChanged(AppearanceDataEvent event) {
                if (getSelf() != event.getSource()) {
                    final AppearanceNode appearanceNode = appearanceTreeModel.getAppearanceNode(event.getIndex());
                    if (appearanceNode != null) {
                        // The selection is updated first. If it notifies selectionChanged, those
                        // row writes carry this coordinator as source and are not handled again
                        // here.
                        selection.setSelectedState(appearanceNode, appearanceDataModel.isSelected(event.getIndex()));
                        NodeModel nodeModel = appearanceNode.getNodeModel();
                        for (int i = 0; i < nodeModel.getIndexCount(); i++) {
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
                    } else {
                        // A row with no tree node clears the whole selection, not just one entry.
                        selection.clearSelection();
                    }
                }
            }

            public void appearanceHighlightingChanged(AppearanceDataEvent event) {
                // There is no source check here, so highlighting from any source is mirrored to
                // the tree; only a change to highlighted raises the node in the object order.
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
                                    // Column 0 is skipped, so the node stays hidden unless some
                                    // visible row holds a non-null value in column 1 or later; a
                                    // row whose only non-null value is in column 0 hides the node.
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
     * The coordinator instance, compared with event sources to recognise its own writes.
     */
    private Object getSelf() {
        return this;
    }
}
