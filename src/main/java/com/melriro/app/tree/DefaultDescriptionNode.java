/*
 * Column description tree node that wraps a Swing DefaultMutableTreeNode, with itself as that
 * node's user object, and keeps a NodeView. Nodes start without children, and the tree is
 * assembled with add(). Structural queries delegate to the Swing node, and TreeNodes maps its
 * nodes back to description nodes. Arguments must be DefaultDescriptionNode instances, because
 * each method casts them.
 */
package com.melriro.app.tree;

import com.melriro.app.NodeView;

import java.util.Enumeration;
import java.util.function.IntFunction;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the column description tree; its user object is the node's view.
 */
public class DefaultDescriptionNode implements DescriptionNode {
    private final DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(this);
    private final NodeView nodeView;

    public DefaultDescriptionNode(NodeView nodeView) {
        this.nodeView = nodeView;
    }

    public void add(DescriptionNode child) {
        // The Swing add first detaches the child from any earlier parent, so one call also moves a
        // node.
        treeNode.add(((DefaultDescriptionNode) child).treeNode);
    }

    /**
     * Counts the leaves in this subtree; a node without children counts as 1.
     */
    public int getLeafCount() {
        return treeNode.getLeafCount();
    }

    public boolean isLeaf() {
        return treeNode.isLeaf();
    }

    /**
     * Returns the view, whereas the Swing node's user object is this wrapper itself.
     */
    public NodeView getUserObject() {
        return nodeView;
    }

    public boolean isRoot() {
        return treeNode.isRoot();
    }

    /**
     * Distance down to the deepest leaf, 0 for a leaf; getLevel, by contrast, measures the
     * distance up to the root.
     */
    public int getDepth() {
        return treeNode.getDepth();
    }

    public int getChildCount() {
        return treeNode.getChildCount();
    }

    public DescriptionNode getParent() {
        return TreeNodes.userObject(treeNode.getParent());
    }

    public void setParent(DescriptionNode parent) {
        // Only this node's parent link changes; the old and new parents keep their child lists as
        // they were.
        treeNode.setParent(parent == null ? null : ((DefaultDescriptionNode) parent).treeNode);
    }

    public DescriptionNode getChildAt(int index) {
        return TreeNodes.userObject(treeNode.getChildAt(index));
    }

    /**
     * The path runs from the root down to this node, with an array built to the exact length by
     * the IntFunction.
     */
    public DescriptionNode[] getPath() {
        return TreeNodes.path(treeNode, new IntFunction<DescriptionNode[]>() {
            public DescriptionNode[] apply(int length) {
                return new DescriptionNode[length];
            }
        });
    }

    public Enumeration breadthFirstEnumeration() {
        return TreeNodes.userObjects(treeNode.breadthFirstEnumeration());
    }

    /**
     * The root is at level 0 and its children are at level 1.
     */
    public int getLevel() {
        return treeNode.getLevel();
    }

    public int getIndex(DescriptionNode child) {
        // Returns -1 when the given node is not a child of this one.
        return treeNode.getIndex(((DefaultDescriptionNode) child).treeNode);
    }

    public void remove(DescriptionNode child) {
        treeNode.remove(((DefaultDescriptionNode) child).treeNode);
    }

    public Enumeration<DescriptionNode> children() {
        return TreeNodes.userObjects(treeNode.children());
    }
}
