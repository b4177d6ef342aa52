/*
 * Runs each of the two appearance tree coordinators over a tree node whose index list contains -1.
 * It checks that changing visibility and selection in the data model still reaches the node
 * without failing on the negative index.
 */
package com.melriro.app.coordinator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.database.multidim.NodeFactory;
import com.daltevex.molap.dataframe.NumberDataFrame;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.melriro.app.appearance.SimpleAppearanceDataModel;
import com.melriro.app.order.SimpleObjectOrderModel;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.DefaultAppearanceNode;
import com.melriro.app.tree.DefaultAppearanceTreeModel;
import java.awt.Color;
import org.junit.jupiter.api.Test;

class AppearanceTreeCoordinatorsTest {
    // A node's index list may hold -1 (a year without a row): visibility and selection pass over it.
    @Test
    void skipNegativeIndices() {
        SwingFactory f = new SwingFactory();
        // The two-row value matrix matches the two data rows.
        NumberDataFrame<Integer, String> matrix = new NumberDataFrame<>(new SimpleDataFrame(new String[] {"Name", "q"}, new Class<?>[2],
                new Object[][] {{"all", 1}, {"A", 2}}));
        for (boolean selectionCoordinator : new boolean[] {true, false}) {
            // Node A lists row 1 and -1. With only two data rows, -1 must be skipped and not
            // looked up.
            DefaultAppearanceTreeModel<Color> tree = new DefaultAppearanceTreeModel<>(new DefaultAppearanceNode<>(NodeFactory.createNodeModel(
                    new SimpleDataFrame(new String[] {"Name", "Parent", "Indices"}, new Class<?>[3], new Object[][] {{"all", -1, "0"}, {"A", 0, "1,-1"}})), f.getBlack()));
            SimpleAppearanceDataModel<Color> data = new SimpleAppearanceDataModel<>(2, f.getBlack());
            if (selectionCoordinator) {
                // The coordinator is not stored; the assertions below depend on it linking the
                // data model to the tree.
                new SelectionAppearanceTreeCoordinator(data, tree, new SimpleSingleSelection<AppearanceNode>(), new SimpleColoring(), new SimpleObjectOrderModel(), matrix);
            } else {
                new DefaultAppearanceTreeCoordinator(data, tree, new SimpleObjectOrderModel(), matrix);
            }
            // Index 1 is node A, the second node in the tree.
            AppearanceNode a = tree.getAppearanceNode(1);
            data.setVisible(this, 1, true);
            assertTrue(a.isVisible());
            data.setVisible(this, 1, false);
            assertFalse(a.isVisible());
            // Selection is checked only after visibility has been switched back off.
            data.setSelected(this, 1, true);
            assertTrue(a.isSelected());
        }
    }
}
