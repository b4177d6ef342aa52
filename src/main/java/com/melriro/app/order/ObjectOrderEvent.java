/*
 * Immutable event carrying the object that caused an order change and the ObjectOrderModel that
 * changed, handed to order listeners.
 */
package com.melriro.app.order;

public class ObjectOrderEvent {

  private final Object source;
  private final ObjectOrderModel objectOrderModel;


  public ObjectOrderEvent(Object source, ObjectOrderModel objectOrderModel) {
    this.source = source;
    this.objectOrderModel = objectOrderModel;
  }


  public Object getSource() {
    return source;
  }


  public ObjectOrderModel getObjectOrderModel() {
    return objectOrderModel;
  }


}
