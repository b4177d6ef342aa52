/*
 * Builds the world-space geometry of the header buttons from a SlicedTree. A horizontal header
 * gets one button per node at tree level 1, labelled with the node's name and spanning its box x
 * range over y 0 to 1. A vertical header gets one button per level below level 0, in equal slices
 * of y from 0 to 1. These are labelled from the "Name" column of columnModel, or with the level
 * number when that value is unavailable.
 */
package com.melriro.app.lens;

import com.daltevex.molap.dataframe.DataFrame;
import com.melriro.app.NodeView;
import com.melriro.app.SlicedTree;

public class LensHeaderModel {
    private LensButtonModel[] buttons;
    private int orientation;

    /**
     * Shared orientation codes; controller, view and renderers switch on these same values.
     */
    public static final int HORIZONTAL = 1, VERTICAL = 2;

    public LensHeaderModel(SlicedTree slicedTree, int orientation) {
        this(slicedTree,orientation,null);
    }

    public LensHeaderModel(SlicedTree slicedTree, int orientation, DataFrame<Integer, String, Object> columnModel) {
        this.orientation = orientation;

        switch (orientation) {
            case HORIZONTAL:
                int n_indices = slicedTree.getNumberOfNodes(1);
                buttons = new LensButtonModel[n_indices];
                for (int i=0;i<n_indices;i++){
                    NodeView node_description = slicedTree.getNodeDescription(1,i);
                    String label = node_description.getName();
                    buttons[i] = new LensButtonModel(label, node_description.getBoxX1(), node_description.getBoxX2(),0,1);
                }
                break;
            case VERTICAL:
                int n_levels = slicedTree.getNumberOfLevels();
                // Level 0 gets no button. Example: 4 levels give 3 buttons of height 1/3, the
                // first spanning y 0 to 0.333 for level 1; a tree with one level gives an empty
                // header.
                buttons = new LensButtonModel[n_levels-1];
                for (int i=1;i<n_levels;i++) {
                    slicedTree.getNodeDescription(i, 0);
                    String label;
                    // Row i - 1 of the column model labels level i. A null model, a missing row or
                    // a null name falls back to the level number, so level 1 is labelled "1".
                    if (columnModel != null && i - 1 < columnModel.getRowCount() && columnModel.getValueAt(columnModel.getRowKey(i - 1), "Name") != null)
                        label = columnModel.getValueAt(columnModel.getRowKey(i - 1), "Name").toString();
                    else
                        label = String.valueOf(i);
                    double height = 1.0/ (n_levels - 1);
                    buttons[i - 1] = new LensButtonModel(label, 0, 1, (i-1) * height, i * height);
                }
                break;
        }
    }

    public int getNumberOfButtons(){
        return buttons.length;
    }

    public LensButtonModel getButton(int index){
        return buttons[index];
    }

    public int getOrientation() {
        return orientation;
    }
}
