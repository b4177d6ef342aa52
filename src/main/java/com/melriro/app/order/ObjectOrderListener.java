/*
 * Receives an ObjectOrderEvent each time a model places an object.
 */
package com.melriro.app.order;

public interface ObjectOrderListener {


  public void objectOrderChanged(ObjectOrderEvent objectOrderEvent);


}
