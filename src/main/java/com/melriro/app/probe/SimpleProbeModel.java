/*
 * Holds the current probe, made of a tree node, an axis index and an element index. Registered
 * listeners are told synchronously whenever setProbing changes any of the three.
 */
package com.melriro.app.probe;

import com.melriro.app.NodeView;
import com.melriro.app.tree.DescriptionNode;

import java.util.Enumeration;
import java.util.Vector;

public class SimpleProbeModel implements ProbeModel {


  private final Vector probeListeners;
  private DescriptionNode node;
  private int axisNodeIndex;
  private int analysisElementIndex;

 
  /**
   * Indices start at -1 and the node at null, so isProbing is false until setProbing is given a
   * node.
   */
  public SimpleProbeModel() {
    probeListeners = new Vector();
    axisNodeIndex = -1;
    analysisElementIndex = -1;
  }


  public boolean isProbing() {
    return node != null;
  }


  public DescriptionNode getNode() {
    return node;
  }


  /**
   * Throws NullPointerException when not probing, since node is then null.
   */
  public NodeView getNodeDescription() {
    return node.getUserObject();
  }


  public int getAxisNodeIndex() {
    return axisNodeIndex;
  }


  public int getAnalysisElementIndex() {
    return analysisElementIndex;
  }


  /**
   * The node is compared by reference, so an equal but distinct node still counts as a change.
   * Example: repeating the same node with indices 2 and 5 fires nothing, while changing either
   * index fires one event. Passing a null node ends probing and fires if a node was set.
   */
  public void setProbing(Object source, DescriptionNode node, int axisNodeIndex, int analysisElementIndex) {
    boolean probe_changed = false;
    if (this.node != node) {
      probe_changed = true;
    }
    else {
      if (this.axisNodeIndex != axisNodeIndex || this.analysisElementIndex != analysisElementIndex) {
        probe_changed = true;
      }
    }
    if (probe_changed) {
      this.node = node;
      this.axisNodeIndex = axisNodeIndex;
      this.analysisElementIndex = analysisElementIndex;
      fireProbeChanged(new ProbeEvent(source, this));
    }
  }


  public void addProbeListener(ProbeListener probeListener) {
    probeListeners.addElement(probeListener);
  }


  public void removeProbeListener(ProbeListener probeListener) {
    probeListeners.removeElement(probeListener);
  }


  private void fireProbeChanged(ProbeEvent probeEvent) {
    Enumeration e = probeListeners.elements();
    while (e.hasMoreElements()) {
      ((ProbeListener)e.nextElement()).probeChanged(probeEvent);
    }
  }


}
