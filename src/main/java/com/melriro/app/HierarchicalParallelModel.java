package com.melriro.app;

import com.melriro.app.tree.DescriptionNode;

/**
 * This class represents the complete data model for the HierarchicalParallelCoordinates plot.
 */
public interface HierarchicalParallelModel {
    /**
     * Returns the DescriptionTree, used for the layout of the of the HierarchicalParallelPlot
     * @return the root of the description tree
     */
    DescriptionNode getDescriptionTree();

    /**
     * Returns the sliced tree of the description tree.
     * @return the sliced description tree
     */
    SlicedTree getSlicedDescriptionTree();

    /**
     * questionIndex selects a column and analysisElementIndex a row. The value getters expect this
     * to return true for the same pair.
     */
    boolean isAvailable(int questionIndex, int analysisElementIndex);

    double getScaledValue(int questionIndex, int analysisElementIndex);

    double getRawValue(int questionIndex, int analysisElementIndex);

    double getStdDevValue(int questionIndex, int analysisElementIndex);

    String getQuestionName(int questionIndex);

    String getAnalysisElementName(int analysisElementIndex);
}
