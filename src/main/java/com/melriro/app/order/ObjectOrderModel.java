/*
 * Contract for an ordering of objects that can be added or moved to either end, walked in both
 * directions, and watched through listeners; the source argument becomes the event's source.
 */
package com.melriro.app.order;

import java.util.Iterator;

public interface ObjectOrderModel {


  public void addObjectAtTop(Object object);


  public void addObjectAtBottom(Object object);


  public void setObjectAtTop(Object source, Object object);


  public void setObjectAtBottom(Object source, Object object);


  public Iterator iteratorBottomToTop();


  public Iterator iteratorTopToBottom();


  public void addObjectOrderListener(ObjectOrderListener objectOrderListener);


  public void removeObjectOrderListener(ObjectOrderListener objectOrderListener);


}
