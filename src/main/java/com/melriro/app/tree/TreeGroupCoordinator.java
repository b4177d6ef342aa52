/*
 * Makes several appearance tree models act as one selection group. Each model is added with its
 * selection, and when that selection changes, every other model in the group has its selected
 * flags cleared. The group includes models added later, because the list is read at event time.
 * Clearing runs depth-first and calls setSelected only on nodes that are set.
 */
package com.melriro.app.tree;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;

import java.util.Vector;

public class TreeGroupCoordinator {
    /**
     * Models are kept in the order added, and the listeners iterate this shared list.
     */
    private final Vector<AppearanceTreeModel> treeVector = new Vector<AppearanceTreeModel>();

    public void add(final AppearanceTreeModel tree, final MutableSingleSelection<AppearanceNode> selection) {
        treeVector.addElement(tree);

        selection.addSingleSelectionListener(new SingleSelectionListener<AppearanceNode>() {
            public void selectionChanged(SingleSelectionEvent<AppearanceNode> event) {
                for (AppearanceTreeModel treeModel : treeVector) {
                    // Models are compared by reference, and clearing happens even when the new
                    // selection is null.
                    if (tree != treeModel) {
                        clearSelection(treeModel, treeModel.getRoot());
                    }
                }
            }
        });
    }

    private void clearSelection(AppearanceTreeModel treeModel, AppearanceNode node) {
        if (node.isSelected()) {
            treeModel.setSelected(this, node, false);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            clearSelection(treeModel, node.getChildAt(i));
        }
    }

}
