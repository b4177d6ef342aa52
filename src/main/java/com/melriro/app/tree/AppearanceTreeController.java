/*
 * Keeps a tree model's selected flags in line with a single-selection object. When a node becomes
 * the current selection, every selected node in the model is cleared. That node then gets the
 * opposite of the flag it had before the clearing, so picking a selected node again leaves nothing
 * selected.
 */
package com.melriro.app.tree;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPTree;

public class AppearanceTreeController<Component> {
    public AppearanceTreeController(final CPTree<Component,?, AppearanceNode> tree, final AppearanceTreeModel appearanceTreeModel, final MutableSingleSelection<AppearanceNode> selection) {
        selection.addSingleSelectionListener(new SingleSelectionListener<AppearanceNode>() {
            public void selectionChanged(SingleSelectionEvent<AppearanceNode> event) {
                // A null current selection leaves every flag as it is.
                if (event.getCurrentSelection() != null) {
                    // The flag is read before clearSelection runs, because clearing would reset
                    // it. For example, a node that is already selected gives newValue false and
                    // stays cleared.
                    boolean newValue = !event.getCurrentSelection().isSelected();
                    clearSelection(appearanceTreeModel, appearanceTreeModel.getRoot());
                    appearanceTreeModel.setSelected(this, event.getCurrentSelection(), newValue);
                }
            }
        });
    }

    /**
     * Recurses depth-first through every child, and calls setSelected only on nodes that are set,
     * so listeners hear only real changes.
     */
    private void clearSelection(AppearanceTreeModel treeModel, AppearanceNode node) {
        if (node.isSelected()) {
            treeModel.setSelected(this, node, false);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            clearSelection(treeModel, node.getChildAt(i));
        }
    }

}
