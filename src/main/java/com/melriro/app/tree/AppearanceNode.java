/*
 * Describes a tree node that holds display state linked to a NodeModel: an appearance model, a
 * color, and highlighted, visible and selected flags. It also offers parent and child navigation
 * and depth-first and breadth-first enumeration, which the tree models in this package use to
 * read, change and walk these flags.
 */
package com.melriro.app.tree;

import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.CPColor;
import com.melriro.app.appearance.AppearanceModel;

import java.util.Enumeration;

public interface AppearanceNode<Color> {
    NodeModel getNodeModel();

    AppearanceModel getAppearanceModel();

    void setAppearanceModel(AppearanceModel appearanceModel);

    CPColor<Color> getColor();

    void setColor(CPColor<Color> color);

    boolean isHighlighted();

    void setHighlighted(boolean highlighted);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * Callers in this package treat a result of -1 as meaning the node is not a child here.
     */
    int getIndex(AppearanceNode node);

    AppearanceNode getParent();

    void setParent(AppearanceNode parent);

    void remove(AppearanceNode node);

    AppearanceNode getChildAt(int i);

    int getChildCount();

    boolean isLeaf();

    /**
     * The raw Enumeration makes callers cast each element, as DefaultAppearanceTreeModel does when
     * it indexes the whole tree.
     */
    Enumeration depthFirstEnumeration();

    Enumeration<? extends AppearanceNode> children();

    Enumeration breadthFirstEnumeration();

    AppearanceNode[] getPath();
}
