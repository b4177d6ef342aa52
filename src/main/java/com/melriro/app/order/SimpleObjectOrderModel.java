/*
 * Keeps objects in a doubly linked chain from top to bottom, with a HashMap giving each object's
 * node so a move needs no search. The add calls put a node in the map only if the object has none,
 * then hand off to the set calls. The set calls unlink that node and splice it in at one end,
 * keeping topLinkedObject and bottomLinkedObject current. Listeners held in a Vector are called
 * synchronously after each placement, and the two iterators walk the live links in either
 * direction.
 */
package com.melriro.app.order;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class SimpleObjectOrderModel implements ObjectOrderModel {


  /**
   * Node of the chain; next points toward the bottom and previous toward the top. It does not
   * override equals, so the comparisons below are identity checks.
   */
  private class LinkedObject {

    private Object object;
    private LinkedObject next;
    private LinkedObject previous;

    public LinkedObject(Object object) {
      this.object = object;
    }

    public LinkedObject getNext() {
      return next;
    }

    public void setNext(LinkedObject next) {
      this.next = next;
    }

    public LinkedObject getPrevious() {
      return previous;
    }

    public void setPrevious(LinkedObject previous) {
      this.previous = previous;
    }

    public boolean hasNext() {
      return next != null;
    }

    public boolean hasPrevious() {
      return previous != null;
    }

    public Object getObject() {
      return object;
    }

    public String toString() {
      return getClass().getName() + "[object=" + object + ",hasNext=" + hasNext() + ",hasPrevious=" + hasPrevious() + "]";
    }

  }


  /**
   * Walks from the given node toward the bottom, following next links as it goes, so a reorder
   * during iteration changes what it visits next. Calling next with nothing left throws
   * NullPointerException.
   */
  private class TopToBottomLinkedIterator implements Iterator {

    private LinkedObject next;
    private LinkedObject current;

    public TopToBottomLinkedIterator(LinkedObject next) {
      this.next = next;
      current = null;
    }

    /**
     * Before the first next, current is null and the start node decides; afterwards
     * current.hasNext matches next, since next was just set from current.getNext.
     */
    public boolean hasNext() {
      if (current == null) {
        return next != null;
      }
      else {
        return current.hasNext();
      }
    }

    public Object next() {
      current = next;
      next = current.getNext();
      return current.getObject();
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }

  }


  /**
   * Mirror of the top-to-bottom iterator, following previous links upward from the bottom node;
   * the same live-link and exhaustion rules hold.
   */
  private class BottomToTopLinkedIterator implements Iterator {

    private LinkedObject next;
    private LinkedObject current;

    public BottomToTopLinkedIterator(LinkedObject next) {
      this.next = next;
      current = null;
    }

    public boolean hasNext() {
      if (current == null) {
        return next != null;
      }
      else {
        return current.hasPrevious();
      }
    }

    public Object next() {
      current = next;
      next = current.getPrevious();
      return current.getObject();
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }

  }


  /**
   * Maps each object, by its equals and hashCode, to its single node, so equal objects share one
   * place in the order.
   */
  private HashMap hashMap;
  /**
   * Both ends are null when empty; with one object they are the same node.
   */
  private LinkedObject topLinkedObject;
  private LinkedObject bottomLinkedObject;
  private Vector listeners;


  public SimpleObjectOrderModel() {
    hashMap = new HashMap();
    listeners = new Vector();
  }


  /**
   * Adds each element at the bottom in the collection's order, so top-to-bottom iteration matches
   * it; a repeated element ends at the position of its last occurrence.
   */
  public SimpleObjectOrderModel(Collection collection) {
    this();
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      Object o = i.next();
      addObjectAtBottom(o);
    }
  }


  public Iterator iteratorTopToBottom() {
    return new TopToBottomLinkedIterator(topLinkedObject);
  }


  public Iterator iteratorBottomToTop() {
    return new BottomToTopLinkedIterator(bottomLinkedObject);
  }


  public void addObjectAtTop(Object object) {
    LinkedObject linkedObject = new LinkedObject(object);
    // putIfAbsent keeps an existing node, so adding an object already present moves it to the top
    // instead of adding a second entry, and the fresh node is dropped.
    hashMap.putIfAbsent(object, linkedObject);
    setObjectAtTop(this, object);
  }


  public void addObjectAtBottom(Object object) {
    LinkedObject linkedObject = new LinkedObject(object);
    hashMap.putIfAbsent(object, linkedObject);
    setObjectAtBottom(this, object);
  }


  /**
   * The object must already have been added: for an unknown object get returns null and the equals
   * call in setLinkedObjectAtTop throws NullPointerException. Listeners hear only when the object
   * was not already on top.
   */
  public void setObjectAtTop(Object source, Object object) {
    LinkedObject linkedObject = (LinkedObject)hashMap.get(object);
    if (setLinkedObjectAtTop(linkedObject)) {
      notifyObjectOrderChanged(new ObjectOrderEvent(source, this));
    }
  }


  /**
   * Unlike the top case, listeners are notified even when the object was already at the bottom and
   * nothing moved.
   */
  public void setObjectAtBottom(Object source, Object object) {
    LinkedObject linkedObject = (LinkedObject)hashMap.get(object);
    setLinkedObjectAtBottom(linkedObject);
    notifyObjectOrderChanged(new ObjectOrderEvent(source, this));
  }


  public void addObjectOrderListener(ObjectOrderListener objectOrderListener) {
    listeners.addElement(objectOrderListener);
  }


  public void removeObjectOrderListener(ObjectOrderListener objectOrderListener) {
    listeners.removeElement(objectOrderListener);
  }


  /**
   * The size is read on every pass over the live Vector, so a listener added during notification
   * is also called, and one registered twice is called twice.
   */
  private void notifyObjectOrderChanged(ObjectOrderEvent objectOrderEvent) {
    for (int i = 0; i < listeners.size(); i++) {
      ObjectOrderListener listener = (ObjectOrderListener)listeners.elementAt(i);
      listener.objectOrderChanged(objectOrderEvent);
    }
  }


  /**
   * Returns false and changes nothing if the node is already on top. Otherwise it unlinks the node
   * by joining its neighbours, then links it before the old top. Example with order B, A: moving A
   * records newBottom B, clears B.next, sets B.previous to A and A.next to B, then makes B the
   * bottom and A the top, giving A, B.
   */
  private boolean setLinkedObjectAtTop(LinkedObject linkedObject) {
    if (!linkedObject.equals(topLinkedObject)) {
      LinkedObject newBottom = null;
      // newBottom is read here because the relinking below sets this node's previous link to null.
      if (linkedObject.equals(bottomLinkedObject)) {
        newBottom = bottomLinkedObject.getPrevious();
      }
      if (linkedObject.hasPrevious()) {
        linkedObject.getPrevious().setNext(linkedObject.getNext());
      }
      if (linkedObject.hasNext()) {
        linkedObject.getNext().setPrevious(linkedObject.getPrevious());
      }
      // With an empty chain there is no old top to link to, so the node keeps null links and
      // becomes both ends below.
      if (topLinkedObject != null) {
        topLinkedObject.setPrevious(linkedObject);
        linkedObject.setNext(topLinkedObject);
        linkedObject.setPrevious(null);
      }
      // The first insertion into an empty chain makes the node the bottom as well as the top.
      if (bottomLinkedObject == null) {
        if (topLinkedObject != null) {
          bottomLinkedObject = topLinkedObject;
        }
        else {
          bottomLinkedObject = linkedObject;
        }
      }
      else if (linkedObject.equals(bottomLinkedObject)) {
        bottomLinkedObject = newBottom;
      }
      topLinkedObject = linkedObject;
      return true;
    }
    return false;
  }


  /**
   * Mirror of setLinkedObjectAtTop with next and previous swapped, but it returns nothing, so its
   * caller cannot tell whether the node moved.
   */
  private void setLinkedObjectAtBottom(LinkedObject linkedObject) {
    if (!linkedObject.equals(bottomLinkedObject)) {
      LinkedObject newTop = null;
      if (linkedObject.equals(topLinkedObject)) {
        newTop = topLinkedObject.getNext();
      }
      if (linkedObject.hasPrevious()) {
        linkedObject.getPrevious().setNext(linkedObject.getNext());
      }
      if (linkedObject.hasNext()) {
        linkedObject.getNext().setPrevious(linkedObject.getPrevious());
      }
      if (bottomLinkedObject != null) {
        bottomLinkedObject.setNext(linkedObject);
        linkedObject.setPrevious(bottomLinkedObject);
        linkedObject.setNext(null);
      }
      if (topLinkedObject == null) {
        if (bottomLinkedObject != null) {
          topLinkedObject = bottomLinkedObject;
        }
        else {
          topLinkedObject = linkedObject;
        }
      }
      else if (linkedObject.equals(topLinkedObject)) {
        topLinkedObject = newTop;
      }
      bottomLinkedObject = linkedObject;
    }
  }


}
