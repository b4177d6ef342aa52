package com.melriro.app.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Helpers for the tree nodes that keep their structure in a {@link DefaultMutableTreeNode} whose user object is the node.
 */
final class TreeNodes {
    private TreeNodes() {
    }

    /**
     * @return the user objects of the enumerated tree nodes, in the same order.
     */
    @SuppressWarnings("unchecked")
    static <T> Enumeration<T> userObjects(Enumeration<TreeNode> treeNodes) {
        List<T> list = new ArrayList<>();
        while (treeNodes.hasMoreElements()) {
            list.add((T) ((DefaultMutableTreeNode) treeNodes.nextElement()).getUserObject());
        }
        return Collections.enumeration(list);
    }

    /**
     * @return the user object of a tree node, or null for none.
     */
    @SuppressWarnings("unchecked")
    static <T> T userObject(TreeNode treeNode) {
        return treeNode == null ? null : (T) ((DefaultMutableTreeNode) treeNode).getUserObject();
    }

    /**
     * @return the user objects of the path from the root to the tree node.
     */
    static <T> T[] path(DefaultMutableTreeNode treeNode, IntFunction<T[]> newArray) {
        TreeNode[] path = treeNode.getPath();
        T[] nodes = newArray.apply(path.length);
        for (int i = 0; i < path.length; i++) {
            nodes[i] = userObject(path[i]);
        }
        return nodes;
    }
}
