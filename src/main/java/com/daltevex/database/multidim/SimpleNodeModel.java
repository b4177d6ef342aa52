/*
 * A mutable tree node that holds a parent link, an ordered list of children, a list of integer
 * indices and a name. The parent link and the child list are set separately, so callers link both
 * sides themselves.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

public class SimpleNodeModel implements NodeModel {

    private NodeModel parent;
    private Vector<NodeModel> children;
    private Vector<Integer> indices;
    private Object name;

    public SimpleNodeModel(int index, Object name) {
        int[] indices = new int[1];
        indices[0] = index;
        initialize(indices, name);
    }

    public SimpleNodeModel(int[] indices, Object name) {
        initialize(indices, name);
    }

    /**
     * With no indices, getIndex returns -1 and getIndexCount returns 0.
     */
    public SimpleNodeModel(Object name) {
        initialize(null, name);
    }

    /**
     * The indices are copied element by element, so later changes to the caller's array do not
     * reach the node; a null array gives an empty list.
     */
    private void initialize(int[] indices, Object name) {
        parent = null;
        this.indices = new Vector<Integer>();

        if (indices != null) {
            for (int i = 0; i < indices.length; i++) {
                this.indices.addElement(indices[i]);
            }
        }

        this.name = name;
        children = new Vector<NodeModel>();
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public int getChildCount() {
        return children.size();
    }

    public NodeModel getChild(int index) {
        return children.elementAt(index);
    }

    /**
     * Matches through each child's name equals method and returns the first match, or null if no
     * child matches.
     */
    public NodeModel getChild(Object name) {
        for (int i = 0; i < children.size(); i++) {
            NodeModel nodeModel = children.elementAt(i);
            if (nodeModel.getName().equals(name)) return nodeModel;
        }
        return null;
    }

    public int getChildIndex(Object name) {
        for (int i = 0; i < children.size(); i++) {
            NodeModel nodeModel = children.elementAt(i);
            if (nodeModel.getName().equals(name)) return i;
        }
        return -1;
    }

    /**
     * Uses equals, which for SimpleNodeModel is object identity because this class does not
     * override it.
     */
    public int getChildIndex(NodeModel child) {
        for (int i = 0; i < children.size(); i++) {
            NodeModel nodeModel = children.elementAt(i);
            if (nodeModel.equals(child)) return i;
        }
        return -1;
    }

    public NodeModel getParent() {
        return parent;
    }

    public boolean isLeaf() {
        return (children.size() == 0);
    }

    /**
     * Returns the first index, or -1 when the node has none.
     */
    public int getIndex() {
        if (indices.size() > 0) return indices.elementAt(0);
        else
            return -1;
    }

    public int getIndex(int i) {
        return indices.elementAt(i);
    }

    public int getIndexCount() {
        return indices.size();
    }

    public void addIndex(int i) {
        indices.addElement(i);
    }

    /**
     * Changes only this node's link; the parent's child list is left as it is.
     */
    public void setParent(NodeModel parent) {
        this.parent = parent;
    }

    public void addChild(NodeModel nodeModel) {
        children.addElement(nodeModel);
    }

    /**
     * Later children shift up by one, and index must lie between 0 and the child count.
     */
    public void insertChild(NodeModel nodeModel, int index) {
        children.insertElementAt(nodeModel, index);
    }

    public void removeChild(int index) {
        children.removeElementAt(index);
    }

    /**
     * The node's text is its name's text.
     */
    public String toString() {
        return name.toString();
    }
}
