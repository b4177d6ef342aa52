/*
 * Slices a tree of DescriptionNode objects into its levels and, for each level, flattens the axes
 * of all its nodes into one row numbered in node order. The constructor builds everything once. A
 * breadth-first walk gives the nodes per level, then the axis count per level is summed. Finally
 * two parallel arrays map each flat axis slot to its node and to the axis offset inside that node.
 * Lookups then go through those arrays to the NodeView that each node holds as its user object.
 */
package com.melriro.app;

import com.melriro.app.tree.DescriptionNode;

import java.util.Enumeration;
import java.util.Vector;

public class SlicedTree {
  private int numberOfLevels;
  private Vector<DescriptionNode>[] levels;
  private int[] numberOfAxes;
  private DescriptionNode[][] axisNodes;
  private int[][] axisNodeIndices;

  public SlicedTree(DescriptionNode root) {
    numberOfLevels = root.getDepth() + 1;
    levels = new Vector[numberOfLevels];

    // Breadth-first order yields nodes level by level, so a new Vector starts whenever the level
    // rises. This relies on levels arriving one at a time from the root at level 0.
    Enumeration enumeration = root.breadthFirstEnumeration();
    int current_level = -1;
    while (enumeration.hasMoreElements()) {
      DescriptionNode node = (DescriptionNode) enumeration.nextElement();

      if (node.getLevel() > current_level) {
        current_level++;
        levels[current_level] = new Vector();
      }

      levels[current_level].addElement(node);
    }

    numberOfAxes = new int[numberOfLevels];
    for (int level = 0; level < numberOfLevels; level++)
      for (int nn = 0; nn < getNumberOfNodes(level); nn++)
        numberOfAxes[level] += getNodeDescription(level, nn).getNumberOfAxes();

    axisNodes = new DescriptionNode[numberOfLevels][];
    axisNodeIndices = new int[numberOfLevels][];
    // A level with node A of 2 axes and node B of 3 gives axisNodes [A, A, B, B, B] and
    // axisNodeIndices [0, 1, 0, 1, 2].
    for (int level = 0; level < numberOfLevels; level++) {
      int counter = 0;
      axisNodes[level] = new DescriptionNode[numberOfAxes[level]];
      axisNodeIndices[level] = new int[numberOfAxes[level]];
      for (int nn = 0; nn < getNumberOfNodes(level); nn++) {
        int nax = getNodeDescription(level, nn).getNumberOfAxes();
        for (int axis = 0; axis < nax; axis++) {
          axisNodes[level][counter] = getNode(level, nn);
          axisNodeIndices[level][counter] = axis;
          counter++;
        }
      }
    }
  }

  public int getNumberOfLevels() {
    return numberOfLevels;
  }

  public int getNumberOfNodes(int level) {
    return levels[level].size();
  }

  public int getNumberOfAxes(int level) {
    return numberOfAxes[level];
  }

  public DescriptionNode getNode(int level, int node_index) {
    return levels[level].elementAt(node_index);
  }

  public NodeView getNodeDescription(int level, int node_index) {
    DescriptionNode dn = getNode(level, node_index);
    return dn.getUserObject();
  }

  public DescriptionNode getAxisNode(int level, int axis_level_index) {
    return axisNodes[level][axis_level_index];
  }

  public NodeView getAxisNodeDescription(int level, int axis_level_index) {
    return getAxisNode(level, axis_level_index).getUserObject();
  }

  /**
   * Maps the flat slot to the node's own axis offset before asking the node for its data index.
   */
  public int getAxisDataIndex(int level, int axis_level_index) {
    NodeView nd = getAxisNodeDescription(level, axis_level_index);
    return nd.getAxesDataIndex(axisNodeIndices[level][axis_level_index]);
  }

  public double getAxisWorldX(int level, int axis_level_index) {
    NodeView nd = getAxisNodeDescription(level, axis_level_index);
    return nd.getAxisX(axisNodeIndices[level][axis_level_index]);
  }

  /**
   * Finds the node's first flat slot and adds the offset. For B above, offset 1 gives 2 + 1 = 3.
   * The result is -1 if the node is not on that level, and the offset is not checked against the
   * node's axis count.
   */
  public int getAxisLevelIndex(int level, DescriptionNode axis_node, int axis_node_index) {
    int axis_level_index = -1;
    for (int jj = 0; jj < numberOfAxes[level]; jj++)
      if (axis_node == axisNodes[level][jj]) {
        axis_level_index = jj;
        break;
      }
    if (axis_level_index < 0)
      return -1;
    else
      return axis_level_index + axis_node_index;
  }

  /**
   * Lists, per level, the node and axis counts and each axis's data index with its offset inside
   * its node.
   */
  public String toString() {
    String result = "";
    for (int ll = 0; ll < numberOfLevels; ll++) {
      result += "Level " + ll + ": ";
      result += levels[ll].size() + " nodes, " + getNumberOfAxes(ll) + " axes" + "\n";
      for (int axis = 0; axis < getNumberOfAxes(ll); axis++) {
        result += "  Axis " + axis + ": ";
        result += getAxisDataIndex(ll, axis) + ", " + axisNodeIndices[ll][axis];
        result += "\n";
      }
    }
    return result;
  }

}
