/*
 * Describes a node of a mutable tree that carries a NodeView as its user object. It offers child
 * adding and removing, parent and child navigation, a path, level and depth, leaf counts and
 * enumeration.
 */
package com.melriro.app.tree;

import com.melriro.app.NodeView;

import java.util.Enumeration;

public interface DescriptionNode {
    void add(DescriptionNode child);

    int getLeafCount();

    boolean isLeaf();

    NodeView getUserObject();

    boolean isRoot();

    int getDepth();

    int getChildCount();

    DescriptionNode getParent();

    void setParent(DescriptionNode parent);

    DescriptionNode getChildAt(int index);

    DescriptionNode[] getPath();

    Enumeration breadthFirstEnumeration();

    int getLevel();

    int getIndex(DescriptionNode descriptionNode);

    void remove(DescriptionNode descriptionNode);

    Enumeration<DescriptionNode> children();
}
