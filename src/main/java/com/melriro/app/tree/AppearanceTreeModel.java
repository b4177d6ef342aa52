/*
 * A tree model over AppearanceNodes in which every state change goes through a setter that takes a
 * source object, so that registered listeners learn of it. It also allows lookup of a node by
 * index and navigation through parents and children.
 */
package com.melriro.app.tree;

import com.daltevex.igraphics.CPColor;

public interface AppearanceTreeModel<Color> {

	void setColor(Object source, AppearanceNode node, CPColor<Color> color);

	void setHighlighted(Object source, AppearanceNode node, boolean highlighted);

	void setVisible(Object source, AppearanceNode node, boolean visible);

	void setSelected(Object source, AppearanceNode node, boolean selected);

	/**
	 * In DefaultAppearanceTreeModel this index is a NodeModel index taken from the node map, not a
	 * child position.
	 */
	AppearanceNode getAppearanceNode(int index);

	void addAppearanceTreeListener(AppearanceTreeListener listener);

	void removeAppearanceTreeListener(AppearanceTreeListener listener);

	AppearanceNode getRoot();

	AppearanceNode getChild(AppearanceNode parent, int index);

	int getChildCount(AppearanceNode parent);

	boolean isLeaf(AppearanceNode node);

	int getIndexOfChild(AppearanceNode parent, AppearanceNode child);

	AppearanceNode getParent(AppearanceNode node);
}
