/*
 * Observation tree node that keeps its structure in a Swing DefaultMutableTreeNode, with itself as
 * that node's user object. The appearance methods delegate to a replaceable AppearanceModel. The
 * structure methods delegate to the Swing node and map results back through TreeNodes. The
 * constructor mirrors the whole NodeModel subtree recursively, giving every node its own
 * appearance model.
 */
package com.melriro.app.tree;

import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.CPColor;
import com.melriro.app.appearance.AppearanceModel;
import com.melriro.app.appearance.SimpleAppearanceModel;

import java.util.Enumeration;
import java.util.function.IntFunction;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the observation tree with its appearance; the constructor builds the subtree of the node model's children.
 */
public class DefaultAppearanceNode<Color> implements AppearanceNode<Color> {
    /**
     * Making this wrapper the user object is what lets TreeNodes turn Swing nodes back into
     * appearance nodes.
     */
    private final DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(this);
    private final NodeModel nodeModel;
    private AppearanceModel<Color> appearanceModel;

    public DefaultAppearanceNode(NodeModel nodeModel, CPColor<Color> color) {
        this.nodeModel = nodeModel;
        // Every node gets a separate model starting from the given color, so later changes to one
        // node's appearance do not affect its children.
        appearanceModel = new SimpleAppearanceModel<>(color, true, false, false);
        // Recursion builds the full subtree at once: a root with 3 children, each with 2 children,
        // yields 1 + 3 + 6 = 10 nodes, each attached to its parent's Swing node.
        for (int i = 0; i < nodeModel.getChildCount(); i++) {
            treeNode.add(new DefaultAppearanceNode<>(nodeModel.getChild(i), color).treeNode);
        }
    }

    public NodeModel getNodeModel() {
        return nodeModel;
    }

    public AppearanceModel getAppearanceModel() {
        return appearanceModel;
    }

    /**
     * Replaces the whole model; the color, highlight, visibility and selection accessors then read
     * and write the new one.
     */
    public void setAppearanceModel(AppearanceModel appearanceModel) {
        this.appearanceModel = appearanceModel;
    }

    public CPColor<Color> getColor() {
        return appearanceModel.getColor();
    }

    public void setColor(CPColor<Color> color) {
        appearanceModel.setColor(color);
    }

    public boolean isHighlighted() {
        return appearanceModel.isHighlighted();
    }

    public void setHighlighted(boolean highlighted) {
        appearanceModel.setHighlighted(highlighted);
    }

    public boolean isVisible() {
        return appearanceModel.isVisible();
    }

    public void setVisible(boolean visible) {
        appearanceModel.setVisible(visible);
    }

    public boolean isSelected() {
        return appearanceModel.isSelected();
    }

    public void setSelected(boolean selected) {
        appearanceModel.setSelected(selected);
    }

    /**
     * Works only with DefaultAppearanceNode arguments, since anything else fails the cast; a node
     * that is not a child gives -1.
     */
    public int getIndex(AppearanceNode child) {
        return treeNode.getIndex(((DefaultAppearanceNode<?>) child).treeNode);
    }

    public AppearanceNode getParent() {
        // The root has no Swing parent, so this returns null.
        return TreeNodes.userObject(treeNode.getParent());
    }

    public void setParent(AppearanceNode parent) {
        // The Swing setParent only changes this node's parent link; neither the old parent's nor
        // the new parent's child list is updated.
        treeNode.setParent(parent == null ? null : ((DefaultAppearanceNode<?>) parent).treeNode);
    }

    public void remove(AppearanceNode child) {
        treeNode.remove(((DefaultAppearanceNode<?>) child).treeNode);
    }

    public AppearanceNode getChildAt(int i) {
        return TreeNodes.userObject(treeNode.getChildAt(i));
    }

    public int getChildCount() {
        return treeNode.getChildCount();
    }

    public boolean isLeaf() {
        return treeNode.isLeaf();
    }

    /**
     * TreeNodes copies the enumeration into a list, so the result reflects the tree at the moment
     * of the call.
     */
    public Enumeration depthFirstEnumeration() {
        return TreeNodes.userObjects(treeNode.depthFirstEnumeration());
    }

    public Enumeration<? extends AppearanceNode> children() {
        return TreeNodes.userObjects(treeNode.children());
    }

    public Enumeration breadthFirstEnumeration() {
        return TreeNodes.userObjects(treeNode.breadthFirstEnumeration());
    }

    /**
     * Root first and this node last; the IntFunction supplies an array of the right element type
     * for TreeNodes.path.
     */
    public AppearanceNode[] getPath() {
        return TreeNodes.path(treeNode, new IntFunction<AppearanceNode[]>() {
            public AppearanceNode[] apply(int length) {
                return new AppearanceNode[length];
            }
        });
    }

    public String toString() {
        return nodeModel.getName().toString();
    }
}
