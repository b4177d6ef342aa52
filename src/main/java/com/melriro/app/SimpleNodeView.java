/*
 * Lays out a node's axes inside its box from the data indices of a NodeModel. The constructor
 * fixes the axes and name. setBoundingBoxAndAxesX spreads the axes evenly across the box.
 * setAxisHeight builds the axis band from the box's x range, so it should follow the box call.
 */
package com.melriro.app;

import com.daltevex.database.multidim.NodeModel;

import java.awt.geom.Rectangle2D;

public class SimpleNodeView implements NodeView {

  // world x coordinates
  private double[] axisX;
  private double axisY1, axisY2;

  private Rectangle2D boundingBox;
  private Rectangle2D axisBoundingBox;
  private double boxX1, boxX2, boxY1, boxY2;

  private String name;

  private int[] indices;
  private int probedAxisOffset;

  /**
   * The number of axes is fixed here by the model's index count and never changes later.
   */
  public SimpleNodeView(NodeModel nm) {
    indices = new int[nm.getIndexCount()];
    for (int jj = 0; jj < nm.getIndexCount(); jj++)
      indices[jj] = nm.getIndex(jj);
    axisX = new double[indices.length];

    // -1 until setProbedAxisOffset is called.
    probedAxisOffset = -1;
    name = nm.getName().toString();
  }

  public void setBoundingBoxAndAxesX(double box_x1, double box_x2, double box_y1, double box_y2) {
    boxX1 = box_x1;
    boxX2 = box_x2;
    boxY1 = box_y1;
    boxY2 = box_y2;
    boundingBox = new Rectangle2D.Double(box_x1, box_y1, box_x2 - box_x1, box_y2 - box_y1);

    // Each axis sits at the centre of an equal slot; a box from 0 to 300 with 3 indices gives
    // slots of 100 and axes at 50, 150 and 250.
    double x_dist = (box_x2 - box_x1) / indices.length;

    for (int jj = 0; jj < indices.length; jj++)
      axisX[jj] = box_x1 + x_dist / 2 + jj * x_dist;
  }

  public Rectangle2D getBoundingBox() {
    return boundingBox;
  }

  /**
   * Edges count as inside.
   */
  public boolean isInside(double x, double y) {
    return (x >= boxX1 && x <= boxX2 && y >= boxY1 && y <= boxY2);
  }

  public void setAxisHeight(double axis_y1, double axis_y2) {
    axisY1 = axis_y1;
    axisY2 = axis_y2;
    // Uses the stored box x values; called before setBoundingBoxAndAxesX, this gives a band of
    // zero width at x 0.
    axisBoundingBox = new Rectangle2D.Double(boxX1, axis_y1, boxX2 - boxX1, axis_y2 - axis_y1);
  }

  public Rectangle2D getAxisBoundingBox() {
    return axisBoundingBox;
  }

  public double getAxisX(int axis_offset) {
    return axisX[axis_offset];
  }

  /**
   * Returns the internal array itself, so changes made by a caller also change this view.
   */
  public int[] getAxesDataIndices() {
    return indices;
  }

  public int getAxesDataIndex(int axis_offset) {
    return indices[axis_offset];
  }

  public int getNumberOfAxes() {
    return indices.length;
  }

  public double getAxisY1() { return axisY1; }
  public double getAxisY2() { return axisY2; }

  public double getBoxX1() { return boxX1; }
  public double getBoxX2() { return boxX2; }
  public double getBoxY1() { return boxY1; }
  public double getBoxY2() { return boxY2; }

  public void setProbedAxisOffset(int axis_offset) {
    probedAxisOffset = axis_offset;
  }

  /**
   * Returns the stored axis offset, -1 if none was set.
   */
  public int getProbedAxisNodeIndex() {
    return probedAxisOffset;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    String result = "Box: " + boxX1 + ", " + boxX2 + ", " + boxY1 + ", " + boxY2;
    result += "; Indices: ";
    for (int jj = 0; jj < indices.length; jj++)
      result += indices[jj] + " ";
    result += "; Probed axis offset: " + probedAxisOffset;
    return result;
  }

}
