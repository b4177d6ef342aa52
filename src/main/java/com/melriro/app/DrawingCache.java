/*
 * Caches screen positions of the plot: one x per axis and one y per axis and colour index, for
 * every level of the sliced tree. Array sizes are fixed at construction from the tree and the
 * colour count, so changes to either need a new cache. validate recomputes every entry through the
 * zooming transform, setValid(false) marks the cache stale, and readers check isValid before getX
 * and getY.
 */
package com.melriro.app;

import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;
import com.melriro.app.appearance.AppearanceDataModel;

public class DrawingCache {
    private final int[][] x;
    /**
     * Indexed by level, axis and colour index; -1 marks a value that is missing or has no data
     * column.
     */
    private final int[][][] y;
    private final HierarchicalParallelModel hierarchicalParallelModel;
    private final SlicedTree slicedTree;
    private final AppearanceDataModel appearanceDataModel;
    private final ZoomingTwoDScreenTransform coordinateSystem;
    private boolean valid = false;

    public DrawingCache(HierarchicalParallelModel hierarchicalParallelModel, SlicedTree slicedTree, AppearanceDataModel appearanceDataModel, ZoomingTwoDScreenTransform coordinateSystem) {
        this.hierarchicalParallelModel = hierarchicalParallelModel;
        this.slicedTree = slicedTree;
        this.appearanceDataModel = appearanceDataModel;
        this.coordinateSystem = coordinateSystem;

        x = new int[slicedTree.getNumberOfLevels()][];
        for (int level = 0; level < slicedTree.getNumberOfLevels(); level++) {
            x[level] = new int[slicedTree.getNumberOfAxes(level)];
        }

        y = new int[slicedTree.getNumberOfLevels()][][];
        for (int level = 0; level < slicedTree.getNumberOfLevels(); level++) {
            y[level] = new int[slicedTree.getNumberOfAxes(level)][];
            for (int axes = 0; axes < slicedTree.getNumberOfAxes(level); axes++) {
                y[level][axes] = new int[appearanceDataModel.getColorCount()];
            }
        }
    }

    public boolean isValid() {
        return valid;
    }

    public synchronized void setValid(boolean valid) {
        this.valid = valid;
    }

    public synchronized void validate() {
        // Marked valid before the arrays are refilled.
        valid = true;

        for (int level = 0; level < slicedTree.getNumberOfLevels(); level++) {
            for (int axes = 0; axes < slicedTree.getNumberOfAxes(level); axes++) {
                x[level][axes] = coordinateSystem.xWorldToScreen(slicedTree.getAxisWorldX(level, axes));

                NodeView this_node = slicedTree.getAxisNodeDescription(level, axes);
                int this_data_index = slicedTree.getAxisDataIndex(level, axes);
                for (int i = 0; i < appearanceDataModel.getColorCount(); i++) {
                    // A negative data index means the axis has no data column; the short-circuit
                    // skips isAvailable for it.
                    boolean is_this_available = (this_data_index >= 0 && hierarchicalParallelModel.isAvailable(this_data_index, i));
                    if (is_this_available) {
                        y[level][axes][i] = getYScreen(this_node, this_data_index, i);
                    } else {
                        y[level][axes][i] = -1;
                    }
                }
            }
        }
    }

    private int getYScreen(NodeView nodeDescription, int questionIndex, int analysisElementIndex) {
        // Top of the axis plus (1 minus scaled value) times its height, so larger values sit
        // higher. Example: axis top 0.2, height 0.4 and scaled 0.25 give 0.2 + 0.75 * 0.4 = 0.5.
        double y_world = nodeDescription.getAxisBoundingBox().getY() + (1 - hierarchicalParallelModel.getScaledValue(questionIndex, analysisElementIndex)) * nodeDescription.getAxisBoundingBox().getHeight();
        return coordinateSystem.yWorldToScreen(y_world);
    }

    public int getX(int level, int axes) {
        return x[level][axes];
    }

    /**
     * Returns what the last validate stored; there is no bounds check or staleness check here.
     */
    public int getY(int level, int axes, int index) {
        return y[level][axes][index];
    }
}
