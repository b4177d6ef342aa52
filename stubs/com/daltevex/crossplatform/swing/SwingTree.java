/*
 * Small replacement for a part of com.daltevex, the framework of MelriRo's maker, which no registry serves.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPTree;
import com.daltevex.crossplatform.CPTreeModel;
import com.daltevex.crossplatform.CPTreeModelEvent;
import com.daltevex.crossplatform.CPTreeModelListener;
import com.daltevex.crossplatform.CPTreePath;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class SwingTree<T> extends JScrollPane implements CPTree<JComponent, Color, T>, SwingFactory.Widget {
    private final CPTreeModel<T> model;
    private final JTree tree;
    private MutableSingleSelection<T> selection;
    private MutableColoring<Color, T> coloring;
    /** True while the tree follows the selection, so that its own selection events are not handed back. */
    private boolean updating;

    public SwingTree(CPTreeModel<T> model) {
        this.model = model;
        tree = new JTree(new Adapter());
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            @SuppressWarnings("unchecked")
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                setIcon(new SwingFactory.ColorIcon(coloring == null ? null : coloring.getColor((T) value), 10));
                return this;
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (updating || selection == null) {
                    return;
                }
                TreePath path = tree.getSelectionPath();
                if (path != null) {
                    selection.setSelection(node(path.getLastPathComponent()));
                } else if (fromRoot(selection.getSelection()) != null) {
                    selection.setSelection(null);
                }
            }
        });
        setViewportView(tree);
    }

    public void setSelection(MutableSingleSelection<T> selection) {
        this.selection = selection;
        selection.addSingleSelectionListener(new SingleSelectionListener<T>() {
            public void selectionChanged(SingleSelectionEvent<T> event) {
                if (SwingTree.this.selection == selection) {
                    SwingFactory.onEdt(new Runnable() {
                        public void run() {
                            showSelection(event.getCurrentSelection());
                        }
                    });
                }
            }
        });
        SwingFactory.onEdt(new Runnable() {
            public void run() {
                showSelection(selection.getSelection());
            }
        });
    }

    public void setColoring(MutableColoring<Color, T> coloring) {
        this.coloring = coloring;
        coloring.addColoringListener(new MutableColoring.ColoringListener<T>() {
            public void coloringChanged(T item) {
                tree.repaint();
            }
        });
        tree.repaint();
    }

    private void showSelection(T item) {
        updating = true;
        try {
            Object[] items = fromRoot(item);
            if (items != null) {
                TreePath path = new TreePath(items);
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
            } else {
                tree.clearSelection();
            }
        } finally {
            updating = false;
        }
    }

    /**
     * @return the item's path from this tree's root, or null if the item is not in this tree
     */
    private Object[] fromRoot(T item) {
        return item == null ? null : fromRoot(model.getPathToRoot(item));
    }

    private Object[] fromRoot(Object[] path) {
        for (int i = 0; path != null && i < path.length; i++) {
            if (Objects.equals(path[i], model.getRoot())) {
                return Arrays.copyOfRange(path, i, path.length);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T node(Object node) {
        return (T) node;
    }

    /**
     * Change events of this tree's nodes reach the JTree on the event dispatch thread.
     */
    private final class Adapter implements TreeModel {
        private final Map<TreeModelListener, CPTreeModelListener> listeners = new ConcurrentHashMap<>();

        public Object getRoot() {
            return model.getRoot();
        }

        public Object getChild(Object parent, int index) {
            return model.getChild(node(parent), index);
        }

        public int getChildCount(Object parent) {
            return model.getChildCount(node(parent));
        }

        public boolean isLeaf(Object node) {
            return model.isLeaf(node(node));
        }

        public int getIndexOfChild(Object parent, Object child) {
            return parent == null || child == null ? -1 : model.getIndexOfChild(node(parent), node(child));
        }

        public void valueForPathChanged(TreePath path, Object newValue) {
            model.valueForPathChanged(new CPTreePath(path.getPath()), newValue);
        }

        public void addTreeModelListener(TreeModelListener listener) {
            CPTreeModelListener forward = new CPTreeModelListener() {
                public void treeNodesChanged(CPTreeModelEvent event) {
                    Object[] path = fromRoot(event.getPath());
                    if (path != null) {
                        SwingFactory.onEdt(new Runnable() {
                            public void run() {
                                listener.treeNodesChanged(new TreeModelEvent(SwingTree.this, path,
                                        event.getChildIndices(), event.getChildren()));
                            }
                        });
                    }
                }
            };
            listeners.put(listener, forward);
            model.addTreeModelListener(forward);
        }

        public void removeTreeModelListener(TreeModelListener listener) {
            CPTreeModelListener forward = listeners.remove(listener);
            if (forward != null) {
                model.removeTreeModelListener(forward);
            }
        }
    }
}
