package com.daltevex.database.multidim;

/**
 * A node of a hierarchy (observations, variables or time) with the data indices it stands for.
 */
public interface NodeModel {
    Object getName();

    int getIndex();

    /**
     * The i-th data index, for i from 0 to getIndexCount() - 1.
     */
    int getIndex(int i);

    int getIndexCount();

    int getChildCount();

    NodeModel getChild(int index);
}
