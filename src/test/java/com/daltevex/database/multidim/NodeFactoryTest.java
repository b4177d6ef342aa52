/*
 * Checks that NodeFactory builds a NodeModel tree from a Name/Parent/Indices data frame.
 */
package com.daltevex.database.multidim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.molap.dataframe.SimpleDataFrame;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeFactoryTest {
    // Parents (also later rows), indices from "1, 2,3" or an Integer; null Indices; null/negative Parent detaches.
    @Test
    void buildsTreeFromHierarchyFrame() {
        // Row 3 names row 5 as its parent before that row appears. Rows x and y, with null and -1
        // parents, do not become children of the root, which leaves it two children.
        NodeModel r = NodeFactory.createNodeModel(new SimpleDataFrame(new String[] {"Name", "Parent", "Indices"}, new Class<?>[] {String.class, Integer.class, Object.class},
                new Object[][] {{"r", -1, null}, {"a", 0, "1, 2,3"}, {"x", null, "5"}, {null, 5, "4"}, {"y", -1, "6"}, {"b", 0, 7}}));
        NodeModel a = r.getChild(0), b = r.getChild(1), c = b.getChild(0);
        // The root has no indices and getIndex gives -1. Node a holds 1, 2, 3 parsed from spaced
        // text, and b holds the Integer 7 plus one child whose index is 4.
        assertEquals(List.of(0, -1, 2, 3, 1, 2, 3, 1, 7, 1, 4), List.of(r.getIndexCount(), r.getIndex(), r.getChildCount(), a.getIndexCount(),
                a.getIndex(0), a.getIndex(1), a.getIndex(2), b.getIndexCount(), b.getIndex(), b.getChildCount(), c.getIndex()));
        // The null name reads back as an empty string.
        assertEquals(List.of("a", "b", ""), List.of(a.getName(), b.getName(), c.getName()));
    }
}
