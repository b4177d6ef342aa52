/*
 * Receives a ProbeEvent each time the probe state changes.
 */
package com.melriro.app.probe;

public interface ProbeListener {


  public void probeChanged(ProbeEvent probeEvent);


}
