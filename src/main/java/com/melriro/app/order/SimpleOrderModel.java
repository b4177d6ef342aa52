package com.melriro.app.order;

public class SimpleOrderModel implements OrderModel {


  // stack holds the rows in order from top; stackIndex maps each row to its position in stack
  private final int[] stack;
  private final int[] stackIndex;


  public SimpleOrderModel(int indexCount) {
    stack = new int[indexCount];
    stackIndex = new int[indexCount];
    for (int row = 0; row < indexCount; row++) {
      stack[row] = row;
      stackIndex[row] = row;
    }
  }


  public int getRow(int index) {
    return stack[index];
  }


  public int getIndexCount() {
    return stack.length;
  }


  public void setTopRow(int row) {
    int index = stackIndex[row];
    // Shifts the rows above down one. Example: with stack [0,1,2,3], setTopRow(2) gives stack
    // [2,0,1,3] and stackIndex [1,2,0,3].
    System.arraycopy(stack, 0, stack, 1, index);
    stack[0] = row;
    for (int i = 0; i < stackIndex.length; i++) {
      int n = stackIndex[i];
      // Only rows above the moved one shift, and the moved row itself is set just below.
      if (n < index) {
        stackIndex[i] += 1;
      }
    }
    stackIndex[row] = 0;
  }


}
