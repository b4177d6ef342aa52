package com.melriro.app.tree;

import static org.junit.jupiter.api.Assertions.*;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.database.multidim.SimpleNodeModel;
import com.melriro.app.SimpleNodeView;
import java.util.*;
import org.junit.jupiter.api.Test;

class DefaultTreeNodesTest {
    static SimpleNodeModel model(String name, SimpleNodeModel... children) {
        SimpleNodeModel node = new SimpleNodeModel(name);
        Arrays.stream(children).forEach(node::addChild);
        return node;
    }

    static DescriptionNode description(String name, DescriptionNode... children) {
        var node = new DefaultDescriptionNode(new SimpleNodeView(model(name)));
        Arrays.stream(children).forEach(node::add);
        return node;
    }

    // Levels, depths, leaves, paths and breadth-first order.
    @Test
    void descriptionNodeNavigates() {
        DescriptionNode a1 = description("a1"), a = description("a", a1, description("a2")), b = description("b"), r = description("r", a, b);
        assertEquals(List.of(0, 1, 2, 2, 1, 0, 3, 2, 1, 1), List.of(r.getLevel(), a.getLevel(), a1.getLevel(), r.getDepth(), a.getDepth(), b.getDepth(),
                r.getLeafCount(), a.getLeafCount(), b.getLeafCount(), r.getIndex(b)));
        assertEquals("[r, a, a1]", Arrays.toString(a1.getPath()));
        assertSame(a, a1.getParent());
        assertNull(r.getParent());
        assertEquals("[r, a, b, a1, a2]", Collections.list(r.breadthFirstEnumeration()).toString());
    }

    // Builds the node model's subtree, each node its own appearance; depth-first: children first.
    @Test
    void appearanceNodeMirrorsNodeModel() {
        SimpleNodeModel b = model("b");
        var black = new SwingFactory().getBlack();
        var r = new DefaultAppearanceNode<>(model("r", model("a", model("a1"), model("a2")), b), black);
        AppearanceNode a2 = r.getChildAt(0).getChildAt(1);
        r.setColor(new SwingFactory().getWhite());
        assertEquals(List.of(b, r, 1, black, true, false, false), List.of(r.getChildAt(1).getNodeModel(), a2.getParent().getParent(),
                r.getIndex(r.getChildAt(1)), a2.getColor(), a2.isVisible(), a2.isSelected(), a2.isHighlighted()));
        assertEquals("[r, a, a2]", Arrays.toString(a2.getPath()));
        assertEquals("[a1, a2, a, b, r]", Collections.list(r.depthFirstEnumeration()).toString());
    }
}
