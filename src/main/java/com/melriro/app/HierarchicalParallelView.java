/*
 * Contract for the parallel-coordinates widget: it exposes its zooming transform and canvas,
 * hit-tests nodes, axes, lines and top-level entries from mouse positions, and toggles ghosted
 * display and alpha.
 */
package com.melriro.app;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;
import com.melriro.app.tree.DescriptionNode;

public interface HierarchicalParallelView<Component> extends CPComponent<Component> {
    ZoomingTwoDScreenTransform getCoordinateSystem();

    DescriptionNode getClosestNode(int x, int y);

    int getClosestAxisNodeIndex(DescriptionNode descriptionNode, int x);

    int getClosestLine(DescriptionNode containerNode, int mouseX, int mouseY, boolean scanHighlightedOnly);

    int getTopLevelIndex(int mouseX, int mouseY);

    void setShowGhosted(boolean show);

    void setAlpha(float alpha);

    CPCanvas<Component> getCanvas();
}
