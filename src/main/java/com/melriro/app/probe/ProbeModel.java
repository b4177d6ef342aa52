/*
 * Contract for the current probe, made of a DescriptionNode, an axis node index and an analysis
 * element index. Listeners are told when setProbing changes these, and isProbing reports whether a
 * node is set.
 */
package com.melriro.app.probe;

import com.melriro.app.NodeView;
import com.melriro.app.tree.DescriptionNode;

public interface ProbeModel {


  public void setProbing(Object source, DescriptionNode descriptionNode, int axisIndex, int rowIndex);


  public boolean isProbing();


  public DescriptionNode getNode();


  public NodeView getNodeDescription();


  public int getAxisNodeIndex();


  public int getAnalysisElementIndex();


  public void addProbeListener(ProbeListener probeListener);


  public void removeProbeListener(ProbeListener probeListener);


}
