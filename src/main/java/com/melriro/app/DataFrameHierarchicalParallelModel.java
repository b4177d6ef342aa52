/*
 * Holds the column hierarchy as a tree of description nodes laid out in the unit square, together
 * with the raw, standard deviation and scaled data frames. The constructor copies the column node
 * model depth-first into description nodes, assigns each node a bounding box and axis height, and
 * only then wraps the finished tree in a SlicedTree. Value lookups take a question index as the
 * column position and an analysis element index as the row position, and translate both into frame
 * keys.
 */
package com.melriro.app;

import com.daltevex.database.multidim.NodeModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.melriro.app.tree.AppearanceNode;
import com.melriro.app.tree.AppearanceTreeModel;
import com.melriro.app.tree.DefaultDescriptionNode;
import com.melriro.app.tree.DescriptionNode;

/**
 * This class holds the complete data model for the Hierarchical Parallel Coordinates plot
 */
public class DataFrameHierarchicalParallelModel implements HierarchicalParallelModel {
    /**
     * Supplies the display names of analysis elements; it is not used for values.
     */
    private AppearanceTreeModel appearanceTreeModel;
    private DataFrame<Integer, String, Number> rawMatrixModel;
    private DataFrame<Integer, String, Number> stdDevMatrixModel;
    private DataFrame<Integer, String, Number> scaledMatrixModel;

    private DescriptionNode descriptionTree;
    private SlicedTree slicedDescriptionTree;
    private int node_index = 0;

    /**
     * Creates the column description tree, lays it out and keeps the raw, standard deviation and scaled data models.
     */
    public DataFrameHierarchicalParallelModel(final NodeModel columnNodeModel, final AppearanceTreeModel appearanceTreeModel, DataFrame<Integer, String, Number> rawMatrixModel, DataFrame<Integer, String, Number> stdDevMatrixModel, DataFrame<Integer, String, Number> scaledMatrixModel) {
        this.appearanceTreeModel = appearanceTreeModel;
        this.rawMatrixModel = rawMatrixModel;
        this.stdDevMatrixModel = stdDevMatrixModel;
        this.scaledMatrixModel = scaledMatrixModel;

        NodeView node_description = new SimpleNodeView(columnNodeModel);
        // Root box spans x from 0 to 1 and y from 0 to 1; children are fitted inside it by the
        // layout.
        node_description.setBoundingBoxAndAxesX(0.0, 1.0, 0.0, 1.0);
        descriptionTree = new DefaultDescriptionNode(node_description);

        createDescriptionTree(columnNodeModel, descriptionTree);
        // Layout must run before the SlicedTree is built, so the slices see final positions.
        doTreeLayout();

        slicedDescriptionTree = new SlicedTree(descriptionTree);
    }

    public DescriptionNode getDescriptionTree() {
        return descriptionTree;
    }

    public SlicedTree getSlicedDescriptionTree() {
        return slicedDescriptionTree;
    }

    /**
     * A cell counts as available only when the scaled frame holds a non-null value there.
     */
    public boolean isAvailable(int questionIndex, int analysisElementIndex) {
        return scaledMatrixModel.getValueAt(scaledMatrixModel.getRowKey(analysisElementIndex), scaledMatrixModel.getColumnKey(questionIndex)) != null;
    }

    /**
     * A null cell would throw when unboxed, so callers check isAvailable first.
     */
    public double getScaledValue(int questionIndex, int analysisElementIndex) {
        Number valueAt = scaledMatrixModel.getValueAt(scaledMatrixModel.getRowKey(analysisElementIndex), scaledMatrixModel.getColumnKey(questionIndex));
        return valueAt.doubleValue();
    }

    public double getRawValue(int questionIndex, int analysisElementIndex) {
        return rawMatrixModel.getValueAt(rawMatrixModel.getRowKey(analysisElementIndex), rawMatrixModel.getColumnKey(questionIndex)).doubleValue();
    }

    /**
     * The standard deviation frame is null when the survey has none, so this must not be called
     * then.
     */
    public double getStdDevValue(int questionIndex, int analysisElementIndex) {
        return stdDevMatrixModel.getValueAt(stdDevMatrixModel.getRowKey(analysisElementIndex), stdDevMatrixModel.getColumnKey(questionIndex)).doubleValue();
    }

    public String getQuestionName(int questionIndex) {
        // Names come from the scaled frame's columns, not from the raw frame.
        return scaledMatrixModel.getColumnName(scaledMatrixModel.getColumnKey(questionIndex));
    }

    public String getAnalysisElementName(int analysisElementIndex) {
        AppearanceNode appearanceNode = appearanceTreeModel.getAppearanceNode(analysisElementIndex);
        return appearanceNode.getNodeModel().getName().toString();
    }

    /**
     * Recursive copy: each child node model becomes a description node in the same order, and its
     * subtree is copied before the next sibling.
     */
    private void createDescriptionTree(NodeModel nodeModel, DescriptionNode descriptionNode) {
        for (int column = 0; column < nodeModel.getChildCount(); column++) {
            NodeView node_description = new SimpleNodeView(nodeModel.getChild(column));
            DescriptionNode newNode = new DefaultDescriptionNode(node_description);
            descriptionNode.add(newNode);

            createDescriptionTree(nodeModel.getChild(column), newNode);
        }
    }

    // Layout

    private void doTreeLayout() {
        createNodeLayout(descriptionTree);
    }

    /**
     * Children are placed left to right, each taking a share of the parent's width proportional to
     * its leaf count. Example: a root of width 1 with 4 leaves and children holding 3 and 1 leaves
     * gives boxes 0 to 0.75 and 0.75 to 1.0. With root depth 2, level_height is 0.5, both boxes
     * start at y 0, and their axes run from 0.05 to 0.45.
     */
    private void createNodeLayout(DescriptionNode node) {
        int number_of_leaves = node.getLeafCount();
        NodeView parent_layout = node.getUserObject();

        double offset_y;
        double offset_x;
        double level_height;
        double bounding_box_width = parent_layout.getBoundingBox().getWidth();

        offset_x = parent_layout.getBoundingBox().getX();

        if (node.isRoot()) {
            // A childless root makes this division infinite, but then the loop below never uses
            // it.
            level_height = 1.0 / node.getDepth();
            offset_y = 0.0;
        } else {
            // The space left below the parent's top is divided into depth + 1 levels, and children
            // start one level below the parent.
            level_height = (1.0 - parent_layout.getBoundingBox().getY()) / (node.getDepth() + 1);
            offset_y = parent_layout.getBoundingBox().getY() + level_height;
        }

        for (int i = 0; i < node.getChildCount(); i++) {
            DescriptionNode child = node.getChildAt(i);
            int number_of_child_leaves = child.getLeafCount();

            NodeView child_layout = child.getUserObject();

            double boxX1 = offset_x;
            double boxX2 = offset_x + ((bounding_box_width / number_of_leaves) * number_of_child_leaves);
            double boxY1 = offset_y;
            // Every box reaches down to the bottom edge, so each nested box lies inside its
            // parent's.
            double boxY2 = 1.0;
            child_layout.setBoundingBoxAndAxesX(boxX1, boxX2, boxY1, boxY2);
            // Advances to the child's right edge, so siblings abut with no gaps.
            offset_x = child_layout.getBoundingBox().getMaxX();

            // Axis occupies the middle 80 percent of one level height, starting at the child box's
            // top.
            double axisY1 = child_layout.getBoundingBox().getY() + 0.1 * level_height;
            double axisY2 = child_layout.getBoundingBox().getY() + 0.9 * level_height;
            child_layout.setAxisHeight(axisY1, axisY2);

            createNodeLayout(child);
        }
    }
}
