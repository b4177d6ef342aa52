/*
 * Builds a tree of SimpleNodeModel nodes from a data frame with "Parent", "Indices" and "Name"
 * columns. A first pass makes one node per row, and a second pass links each row after the first
 * to the node its "Parent" value names. The root returned is the node stored at slot 0.
 */
package com.daltevex.database.multidim;

import com.daltevex.molap.dataframe.DataFrame;

public class NodeFactory {
    public final static NodeModel createNodeModel(DataFrame<Integer, String, Object> dataModel) {

        String parentColumnIndex = "Parent";
        String indicesColumnIndex = "Indices";
        String nameColumnIndex = "Name";

        // Nodes are stored by row key, not by position, so row keys must run from 0 to rowCount -
        // 1 or the array store fails.
        SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];

        for (int r = 0; r < dataModel.getRowCount(); r++) {
            Integer row = dataModel.getRowKey(r);

            Object value = dataModel.getValueAt(row, indicesColumnIndex);
            if (value != null && !(value instanceof String)) {
                value = value.toString();
            }

            int[] indices;
            if (value != null) {
                // split comma separated list of indices
                String[] index_vector = ((String) value).split("\\s*,\\s*");
                indices = new int[index_vector.length];
                for (int i = 0; i < indices.length; i++) {
                    indices[i] = Integer.parseInt(index_vector[i]);
                }
            }
            else {
                indices = new int[0];
            }
            Object o = dataModel.getValueAt(row, nameColumnIndex);
            String name = (o != null) ? o.toString() : "";

            SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
            nodes[row] = nodeModel;
        }

        // build tree
        SimpleNodeModel root = nodes[0];
        // The loop starts at position 1, so the first row never gets a parent.
        for (int r = 1; r < dataModel.getRowCount(); r++) {
            Integer row = dataModel.getRowKey(r);

            Object v = dataModel.getValueAt(row, parentColumnIndex);
            // A row whose Parent is null, not a Number, or negative stays unlinked and cannot be
            // reached from the root.
            if (v != null && v instanceof Number) {
                int parent = ((Number) v).intValue();

                Object o = dataModel.getValueAt(row, nameColumnIndex);
                String name = (o != null) ? o.toString() : "";

                if (parent >= 0) {
                    // Both sides of the link are set here, because setParent and addChild do not
                    // update each other.
                    nodes[row].setParent(nodes[parent]);
                    nodes[parent].addChild(nodes[row]);
                }
            }
        }

        return root;
    }
}
