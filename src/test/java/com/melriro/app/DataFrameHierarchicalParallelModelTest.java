/*
 * Builds a DataFrameHierarchicalParallelModel from an eight-question description tree, a
 * three-element appearance tree and a 3×8 value frame. It then checks the layout of the sliced
 * tree, value lookup, and the static truncateString helper drawn through Java2DGraphics.
 */
package com.melriro.app;

import static com.melriro.app.AbstractHierarchicalParallelView.truncateString;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.database.multidim.NodeFactory;
import com.daltevex.igraphics.java2d.Java2DGraphics;
import com.daltevex.molap.dataframe.MinMaxDataFrame;
import com.daltevex.molap.dataframe.NumberDataFrame;
import com.daltevex.molap.dataframe.ScaledDataFrame;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.melriro.app.tree.DefaultAppearanceNode;
import com.melriro.app.tree.DefaultAppearanceTreeModel;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class DataFrameHierarchicalParallelModelTest {
    /**
     * Every column type is left null.
     */
    static SimpleDataFrame frame(String[] columns, Object[][] rows) {
        return new SimpleDataFrame(columns, new Class<?>[columns.length], rows);
    }

    final DataFrameHierarchicalParallelModel model;

    /**
     * Cell (row r, column c) holds (r+1)*(c+1). For example, row 2, column 1 holds 6.
     */
    DataFrameHierarchicalParallelModelTest() {
        String[] tree = {"Name", "Parent", "Indices"}, questions = new String[8];
        Object[][] values = new Object[3][8];
        for (int i = 0; i < 24; i++) {
            questions[i % 8] = "q" + i % 8;
            values[i / 8][i % 8] = (i / 8 + 1) * (i % 8 + 1);
        }
        // Blanks question 2 for analysis element 1, so that pair reads as unavailable.
        values[1][2] = null;
        NumberDataFrame<Integer, String> raw = new NumberDataFrame<>(frame(questions, values));
        // The description tree's levels are A,B, then A1,B1, then A1a,A1b,B1a. A has two leaves
        // and B one, so A spans 0..2/3. Questions 0-1 are A's axes, 2 is B's, and so on in level
        // order. The appearance tree maps elements 0, 1, 2 to all, X, Y.
        model = new DataFrameHierarchicalParallelModel(NodeFactory.createNodeModel(frame(tree, new Object[][] {{"all", -1, null}, {"A", 0, "0,1"},
                {"B", 0, "2"}, {"A1", 1, "3"}, {"B1", 2, "4"}, {"A1a", 3, "5"}, {"A1b", 3, "6"}, {"B1a", 4, "7"}})),
                new DefaultAppearanceTreeModel<>(new DefaultAppearanceNode<>(NodeFactory.createNodeModel(frame(tree, new Object[][] {
                {"all", -1, "0"}, {"X", 0, "1"}, {"Y", 0, "2"}})), new SwingFactory().getBlack())),
                raw, null, new ScaledDataFrame<>(raw, new MinMaxDataFrame<>(raw, 0, 100)));
    }

    // Widths by leaf count, level height 1/root depth, axes at 10%/90%; levels, nodes, axes in order.
    @Test
    void laysOutAndSlicesTree() {
        SlicedTree s = model.getSlicedDescriptionTree();
        // These are the expected box edges per level (1 to 3): two boxes split at 2/3 on levels 1
        // and 2, and three equal boxes on level 3.
        double[][] bounds = {{0, 2 / 3d, 1}, {0, 2 / 3d, 1}, {0, 1 / 3d, 2 / 3d, 1}};
        for (int l = 1, axis = 0; l < 4; l++) {
            for (int n = 0; n < s.getNumberOfNodes(l); n++) {
                NodeView v = s.getNodeDescription(l, n);
                // Each of the three levels is 1/3 high. Axes run from 10% to 90% of that height,
                // so on level 2 they run from 1/3+1/30 to 1/3+0.3.
                double y = (l - 1) / 3d;
                assertArrayEquals(new double[] {bounds[l - 1][n], bounds[l - 1][n + 1], y, y + .1 / 3, y + .3},
                        new double[] {v.getBoxX1(), v.getBoxX2(), v.getBoxY1(), v.getAxisY1(), v.getAxisY2()}, 1e-9, v.getName());
            }
            for (int a = 0; a < s.getNumberOfAxes(l); a++) {
                // Axis data indices must count up across levels, from 0 to 7, in node order.
                assertEquals(axis++, s.getAxisDataIndex(l, a));
            }
        }
        // Expected counts are 4 levels, nodes per level 1,2,2,3 and axes per level 0,3,2,3.
        assertArrayEquals(new int[] {4, 1, 2, 2, 3, 0, 3, 2, 3}, new int[] {s.getNumberOfLevels(), s.getNumberOfNodes(0), s.getNumberOfNodes(1),
                s.getNumberOfNodes(2), s.getNumberOfNodes(3), s.getNumberOfAxes(0), s.getNumberOfAxes(1), s.getNumberOfAxes(2), s.getNumberOfAxes(3)});
        // The third axis on level 1 is B's only one, centred in B's box 2/3..1, which gives 5/6.
        assertEquals(5 / 6d, s.getAxisWorldX(1, 2), 1e-9);
        // A's second axis is level axis 1 and B's first is level axis 2. A level-2 node asked
        // about level 1 gives -1.
        assertEquals(1, s.getAxisLevelIndex(1, s.getNode(1, 0), 1));
        assertEquals(2, s.getAxisLevelIndex(1, s.getNode(1, 1), 0));
        assertEquals(-1, s.getAxisLevelIndex(1, s.getNode(2, 0), 0));
    }

    // Null is unavailable; values at row = analysis element, column = question.
    @Test
    void readsValues() {
        // The first argument is the question (frame column) and the second the element (frame
        // row). Here (2,1) is the blanked cell, while (1,2) is row 2, column 1, which is 3*2 = 6.
        assertFalse(model.isAvailable(2, 1));
        assertTrue(model.isAvailable(1, 2));
        assertEquals(6, model.getRawValue(1, 2));
        assertEquals("Y", model.getAnalysisElementName(2));
    }

    // truncateString: fits, trimmed prefix + "...", or "" if too narrow or too short.
    @Test
    void truncatesToWidth() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        Java2DGraphics m = new Java2DGraphics(g);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 20));
        // In the monospaced font every character has width w, so widths below are given in
        // characters.
        float w = m.getStringWidth("a");
        String text = "abcd efgh ijkl", wide = "WWWWWWWWiiiiiiiiiiii";
        assertEquals(text, truncateString(text, (int) Math.ceil(14 * w), 3, m));
        // At 8.5 characters, "abcd " plus "..." fits and the trailing space is dropped. The next
        // two cases give an empty string at 7.5 characters with 5 as third argument and at 5.5
        // characters with 0.
        assertEquals("abcd...", truncateString(text, (int) (8.5 * w), 3, m));
        assertEquals("", truncateString(text, (int) (7.5 * w), 5, m));
        assertEquals("", truncateString(text, (int) (5.5 * w), 0, m));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        int width = (int) m.getStringWidth("WWW...") + 2;
        assertEquals("WWW...", truncateString(wide, width, 3, m));
        assertEquals("", truncateString(wide, width, 4, m));
    }
}
