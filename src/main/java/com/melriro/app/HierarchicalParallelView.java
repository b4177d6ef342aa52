package com.melriro.app;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.transform.twod.ZoomingTwoDScreenTransform;
import com.melriro.app.tree.DescriptionNode;

public interface HierarchicalParallelView<Component> extends CPComponent<Component> {
    ZoomingTwoDScreenTransform getCoordinateSystem();

    DescriptionNode getClosestNode(int x, int y);

    int getClosestAxisNodeIndex(DescriptionNode descriptionNode, int x);

    int getClosestLine(DescriptionNode descriptionNode, int axisNodeIndex, int y, boolean considerGhostedLines);

    int getTopLevelIndex(int axisNodeIndex, int y);

    void setShowGhosted(boolean show);

    void setAlpha(float alpha);

    CPCanvas<Component> getCanvas();
}
