/*
 * Serializable index-to-row mapping whose order setTopRow can change.
 */
package com.melriro.app.order;

import java.io.Serializable;

public interface OrderModel extends Serializable {


  public int getRow(int index);


  public int getIndexCount();


  public void setTopRow(int row);


}
