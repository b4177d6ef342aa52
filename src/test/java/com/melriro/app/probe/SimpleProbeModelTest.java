/*
 * Checks that SimpleProbeModel stores the node, axis index and analysis-element index from each
 * setProbing call. It must fire one event per change, using the call's first argument as the event
 * source.
 */
package com.melriro.app.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daltevex.database.multidim.SimpleNodeModel;
import com.melriro.app.SimpleNodeView;
import com.melriro.app.tree.DefaultDescriptionNode;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SimpleProbeModelTest {
    // Fires when the node, axis or row changes; a null node ends probing.
    @Test
    void firesWhenNodeAxisOrRowChanges() {
        DefaultDescriptionNode n1 = new DefaultDescriptionNode(new SimpleNodeView(new SimpleNodeModel("n1")));
        SimpleProbeModel probe = new SimpleProbeModel();
        List<Object> sources = new ArrayList<>();
        probe.addProbeListener(event -> sources.add(event.getSource()));
        probe.setProbing("a", n1, 0, 5);
        assertEquals(List.of(true, n1, 0, 5), List.of(probe.isProbing(), probe.getNode(), probe.getAxisNodeIndex(), probe.getAnalysisElementIndex()));
        probe.setProbing("b", n1, 0, 6);
        assertEquals(6, probe.getAnalysisElementIndex());
        // Same node, axis and row as the previous call, so no event fires and "b" appears only
        // once in the sources.
        probe.setProbing("b", n1, 0, 6);
        // Only the axis index changes here, and that alone fires "c".
        probe.setProbing("c", n1, 1, 6);
        assertEquals(List.of(1, 6), List.of(probe.getAxisNodeIndex(), probe.getAnalysisElementIndex()));
        probe.setProbing("d", new DefaultDescriptionNode(new SimpleNodeView(new SimpleNodeModel("n2"))), 1, 7);
        // A null node with -1 indices switches probing off and still fires, as "e".
        probe.setProbing("e", null, -1, -1);
        assertFalse(probe.isProbing());
        assertEquals(List.of("a", "b", "c", "d", "e"), sources);
    }
}
