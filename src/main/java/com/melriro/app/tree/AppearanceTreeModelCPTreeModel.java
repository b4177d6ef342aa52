/*
 * Adapts an AppearanceTreeModel to the CPTreeModel interface: structural queries are forwarded to
 * it, and each appearance change it reports becomes a treeNodesChanged event. nodeChanged finds
 * the parent and index of the node, and nodesChanged collects the changed children and builds the
 * path from the root with getPathToRoot. fireTreeNodesChanged then sends one event object to each
 * registered listener. The root has no parent, so its changes are reported with null indices and
 * null children.
 */
package com.melriro.app.tree;

import com.daltevex.crossplatform.CPTreeModel;
import com.daltevex.crossplatform.CPTreeModelEvent;
import com.daltevex.crossplatform.CPTreeModelListener;
import com.daltevex.crossplatform.CPTreePath;

import java.util.ArrayList;
import java.util.List;

public class AppearanceTreeModelCPTreeModel implements CPTreeModel<AppearanceNode> {
    private AppearanceTreeModel model;
    /**
     * These are the listeners of this adapter, kept apart from the wrapped model's listeners.
     * Duplicates are not checked, so a listener added twice is called twice.
     */
    private List<CPTreeModelListener> listeners = new ArrayList<CPTreeModelListener>();

    public AppearanceTreeModelCPTreeModel(AppearanceTreeModel model) {
        this.model = model;

        // The anonymous listener is held nowhere else, so it stays registered on the model. All
        // four kinds of change lead to the same nodeChanged refresh.
        model.addAppearanceTreeListener(new AppearanceTreeListener() {
            @Override
            public void appearanceTreeColorChanged(AppearanceTreeEvent event) {
                nodeChanged(event.getAppearanceNode());
            }

            @Override
            public void appearanceTreeHighlightingChanged(AppearanceTreeEvent event) {
                nodeChanged(event.getAppearanceNode());
            }

            @Override
            public void appearanceTreeVisibilityChanged(AppearanceTreeEvent event) {
                nodeChanged(event.getAppearanceNode());
            }

            @Override
            public void appearanceTreeSelectionChanged(AppearanceTreeEvent event) {
                nodeChanged(event.getAppearanceNode());
            }
        });
    }

    /**
     * A non-root node is reported through its parent with a one-element index array. An index of
     * -1 gives no event, and a parentless node other than the root is ignored. A null node is also
     * ignored.
     */
    public void nodeChanged(AppearanceNode node) {
        if (node != null) {
            AppearanceNode parent = model.getParent(node);
            if (parent != null) {
                int anIndex = parent.getIndex(node);
                if (anIndex != -1) {
                    int[] cIndexs = new int[1];
                    cIndexs[0] = anIndex;
                    nodesChanged(parent, cIndexs);
                }
            } else if (node == getRoot()) {
                nodesChanged(node, null);
            }
        }
    }

    /**
     * An empty index array fires nothing, and a null array fires an event only for the root.
     */
    public void nodesChanged(AppearanceNode node, int[] childIndices) {
        if (node != null) {
            if (childIndices != null) {
                int cCount = childIndices.length;

                if (cCount > 0) {
                    Object[] cChildren = new Object[cCount];

                    // Children are looked up in the same order as childIndices, so the two arrays
                    // stay aligned in the event.
                    for (int counter = 0; counter < cCount; counter++)
                        cChildren[counter] = node.getChildAt(childIndices[counter]);
                    fireTreeNodesChanged(this, getPathToRoot(node), childIndices, cChildren);
                }
            } else if (node == getRoot()) {
                fireTreeNodesChanged(this, getPathToRoot(node), null, null);
            }
        }
    }

    @Override
    public AppearanceNode[] getPathToRoot(AppearanceNode aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Here depth counts the nodes met so far. The array is allocated once the root is reached, and
     * each frame writes its node at length minus depth on the way back. For example, for
     * grandchild B under A under root R, the depths are 1, 2 and 3, giving an array of length 3
     * that reads [R, A, B]. If the parent chain reaches null before the root, the path starts at
     * the topmost node found.
     */
    protected AppearanceNode[] getPathToRoot(AppearanceNode aNode, int depth) {
        AppearanceNode[] retNodes;

        if (aNode == null) {
            if (depth == 0) {
                return null;
            } else {
                retNodes = new AppearanceNode[depth];
            }
        } else {
            depth++;
            if (aNode == model.getRoot()) {
                retNodes = new AppearanceNode[depth];
            } else {
                retNodes = getPathToRoot(model.getParent(aNode), depth);
            }
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    /**
     * The event is created only when at least one listener exists, and every listener gets that
     * same instance.
     */
    protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        CPTreeModelEvent e = null;

        for (CPTreeModelListener l : listeners) {
            if (e == null) {
                e = new CPTreeModelEvent(source, path, childIndices, children);
            }
            l.treeNodesChanged(e);
        }
    }

    @Override
    public AppearanceNode getRoot() {
        return model.getRoot();
    }

    @Override
    public AppearanceNode getChild(AppearanceNode parent, int index) {
        return model.getChild(parent, index);
    }

    @Override
    public int getChildCount(AppearanceNode parent) {
        return model.getChildCount(parent);
    }

    @Override
    public boolean isLeaf(AppearanceNode node) {
        return model.isLeaf(node);
    }

    /**
     * Treated as a display refresh of the last node in the path. The cast throws
     * ClassCastException if that node is not an AppearanceNode.
     */
    public void valueForPathChanged(CPTreePath path, Object newValue) {
        AppearanceNode aNode = (AppearanceNode) path.getLastPathComponent();
        nodeChanged(aNode);
    }

    @Override
    public int getIndexOfChild(AppearanceNode parent, AppearanceNode child) {
        return model.getIndexOfChild(parent, child);
    }

    public void addTreeModelListener(CPTreeModelListener l) {
        listeners.add(l);
    }

    public void removeTreeModelListener(CPTreeModelListener l) {
        listeners.remove(l);
    }

    /**
     * Forwarded to the model, whose change event comes back through the constructor's listener and
     * refreshes the views.
     */
    public void setSelected(Object source, AppearanceNode appearanceNode, boolean newValue) {
        model.setSelected(source, appearanceNode, newValue);
    }

}
