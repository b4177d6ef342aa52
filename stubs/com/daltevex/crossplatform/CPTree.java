/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSingleSelection;

/**
 * Each item is shown by its toString().
 */
public interface CPTree<Component, Color, T> extends CPComponent<Component> {
    /**
     * Binds the tree to the selection both ways: selecting a node selects its item; selecting an item of this tree
     * selects and shows its node, selecting another item clears the tree's selection.
     */
    void setSelection(MutableSingleSelection<T> selection);

    /**
     * Shows each item's color and follows its changes.
     */
    void setColoring(MutableColoring<Color, T> coloring);
}
