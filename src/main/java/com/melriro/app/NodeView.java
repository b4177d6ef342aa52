/*
 * Describes one tree node's layout in world coordinates: its box, the vertical span of its axes,
 * each axis's x position and data index, and the offset of a probed axis.
 */
package com.melriro.app;

import java.awt.geom.Rectangle2D;

public interface NodeView {
  void setBoundingBoxAndAxesX(double box_x1, double box_x2, double box_y1, double box_y2);
  Rectangle2D getBoundingBox();

  void setAxisHeight(double axis_y1, double axis_y2);
  Rectangle2D getAxisBoundingBox();
  boolean isInside(double x, double y);

  double getAxisX(int axis_offset);

  int[] getAxesDataIndices();
  int getAxesDataIndex(int axis_offset);
  int getNumberOfAxes();

  void setProbedAxisOffset(int axis_offset);
  int getProbedAxisNodeIndex();

  double getAxisY1();
  double getAxisY2();
  double getBoxX1();
  double getBoxX2();
  double getBoxY1();
  double getBoxY2();

  String getName();
}
