/*
 * Immutable event naming who changed the probe and the ProbeModel whose state changed, given to
 * probe listeners.
 */
package com.melriro.app.probe;

public class ProbeEvent {

  private final Object source;
  private final ProbeModel probeModel;


  public ProbeEvent(Object source, ProbeModel probeModel) {
    this.source = source;
    this.probeModel = probeModel;
  }


  public Object getSource() {
    return source;
  }


  public ProbeModel getProbeModel() {
    return probeModel;
  }


}
