/*
 * Holds a fixed root and is where the display state of nodes changes. Each setter updates a node
 * only when the new value differs, then gives every listener a new event naming the caller's
 * source. The constructor walks the tree once and maps each NodeModel index of every node to that
 * node, so the map reflects the tree at construction time. Navigation methods delegate straight to
 * the nodes.
 */
package com.melriro.app.tree;

import com.daltevex.database.multidim.NodeModel;
import com.daltevex.igraphics.CPColor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DefaultAppearanceTreeModel<Color> implements AppearanceTreeModel<Color> {
	/**
	 * Keys are the values returned by NodeModel.getIndex, and values are the nodes. Lookups use a
	 * boxed Integer, so only keys equal to such an Integer can be found.
	 */
	private Hashtable hash;

	private Vector listeners;

	private AppearanceNode root;

	public DefaultAppearanceTreeModel(AppearanceNode root) {
		this.root = root;

		hash = new Hashtable();
		listeners = new Vector();

		Enumeration elements = root.depthFirstEnumeration();
		while (elements.hasMoreElements()) {
			AppearanceNode appearanceNode = (AppearanceNode) elements.nextElement();
			NodeModel nodeModel = appearanceNode.getNodeModel();
			// If two nodes share an index, the later one in depth-first order replaces the
			// earlier. Hashtable throws NullPointerException on a null key.
			for (int i = 0; i < nodeModel.getIndexCount(); i++) {
				hash.put(nodeModel.getIndex(i), appearanceNode);
			}
		}
	}

	@Override
	public void setColor(Object source, AppearanceNode node, CPColor<Color> color) {
		// Colors are compared by reference, so an equal but distinct CPColor instance still counts
		// as a change and fires an event.
		if (node.getColor() != color) {
			node.setColor(color);

			notifyAppearanceTreeColorChanged(new AppearanceTreeEvent(source, this, node));
		}
	}

	@Override
	public void setHighlighted(Object source, AppearanceNode node, boolean highlighted) {
		// An unchanged value fires no event, and the same holds for the other setters.
		if (node.isHighlighted() != highlighted) {
			node.setHighlighted(highlighted);

			notifyAppearanceTreeHighlightingChanged(new AppearanceTreeEvent(source, this, node));
		}
	}

	@Override
	public void setVisible(Object source, AppearanceNode node, boolean visible) {
		if (node.isVisible() != visible) {
			node.setVisible(visible);

			notifyAppearanceTreeVisibilityChanged(new AppearanceTreeEvent(source, this, node));
		}
	}

	@Override
	public void setSelected(Object source, AppearanceNode node, boolean selected) {
		if (node.isSelected() != selected) {
			node.setSelected(selected);

			notifyAppearanceTreeSelectionChanged(new AppearanceTreeEvent(source, this, node));
		}
	}

	@Override
	public AppearanceNode getAppearanceNode(int index) {
		// Returns null when no node was mapped to this index.
		return (AppearanceNode) hash.get(index);
	}

	@Override
	public void addAppearanceTreeListener(AppearanceTreeListener listener) {
		// Duplicates are allowed and get each event twice; removeElement removes only the first
		// occurrence.
		listeners.addElement(listener);
	}

	@Override
	public void removeAppearanceTreeListener(AppearanceTreeListener listener) {
		listeners.removeElement(listener);
	}

	@Override
	public AppearanceNode getRoot() {
		return root;
	}

	@Override
	public AppearanceNode getChild(AppearanceNode parent, int index) {
		return parent.getChildAt(index);
	}

	@Override
	public int getChildCount(AppearanceNode parent) {
		return parent.getChildCount();
	}

	@Override
	public boolean isLeaf(AppearanceNode node) {
		return node.isLeaf();
	}

	@Override
	public int getIndexOfChild(AppearanceNode parent, AppearanceNode child) {
		return parent.getIndex(child);
	}

	@Override
	public AppearanceNode getParent(AppearanceNode aNode) {
		return aNode.getParent();
	}

	// notify functions

	private void notifyAppearanceTreeSelectionChanged(AppearanceTreeEvent event) {
		// Listeners are called in the order they were added, and each receives the same event
		// object.
		for (int i = 0; i < listeners.size(); i++) {
			AppearanceTreeListener appearanceTreeListener = ((AppearanceTreeListener) listeners.elementAt(i));
			appearanceTreeListener.appearanceTreeSelectionChanged(event);
		}
	}

	private void notifyAppearanceTreeVisibilityChanged(AppearanceTreeEvent event) {
		for (int i = 0; i < listeners.size(); i++) {
			AppearanceTreeListener appearanceTreeListener = ((AppearanceTreeListener) listeners.elementAt(i));
			appearanceTreeListener.appearanceTreeVisibilityChanged(event);
		}
	}

	private void notifyAppearanceTreeHighlightingChanged(AppearanceTreeEvent event) {
		for (int i = 0; i < listeners.size(); i++) {
			AppearanceTreeListener appearanceTreeListener = ((AppearanceTreeListener) listeners.elementAt(i));
			appearanceTreeListener.appearanceTreeHighlightingChanged(event);
		}
	}

	private void notifyAppearanceTreeColorChanged(AppearanceTreeEvent event) {
		for (int i = 0; i < listeners.size(); i++) {
			AppearanceTreeListener appearanceTreeListener = ((AppearanceTreeListener) listeners.elementAt(i));
			appearanceTreeListener.appearanceTreeColorChanged(event);
		}
	}
}
