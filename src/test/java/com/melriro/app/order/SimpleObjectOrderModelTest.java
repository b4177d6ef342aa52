/*
 * Drives a SimpleObjectOrderModel through adds and moves at either end. After each step it checks
 * that both iteration directions agree and which event sources a listener has recorded.
 */
package com.melriro.app.order;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SimpleObjectOrderModelTest {
    final SimpleObjectOrderModel model = new SimpleObjectOrderModel();

    /**
     * Gives top-to-bottom order, a slash, then bottom-to-top order, so "abc/cba" means both
     * directions hold the same three objects in mirrored order.
     */
    String order() {
        StringBuilder s = new StringBuilder();
        model.iteratorTopToBottom().forEachRemaining(s::append);
        s.append('/');
        model.iteratorBottomToTop().forEachRemaining(s::append);
        return s.toString();
    }

    // Moves keep both ends linked; moving the top object to the top tells nobody.
    @Test
    void movesObjectsAndNotifies() {
        List<Object> sources = new ArrayList<>();
        ObjectOrderListener listener = event -> sources.add(event.getSource());
        model.addObjectOrderListener(listener);
        assertEquals("/", order());
        List.of("a", "b", "c").forEach(model::addObjectAtBottom);
        assertEquals("abc/cba", order());
        model.setObjectAtTop("s", "b");
        assertEquals("bac/cab", order());
        model.setObjectAtTop("s", "c");
        model.setObjectAtTop("s", "c");
        assertEquals("cba/abc", order());
        // Adds report the model as the source and moves report their first argument. Moving c to
        // the top a second time adds nothing.
        assertEquals(List.of(model, model, model, "s", "s"), sources);
        model.setObjectAtBottom("s", "c");
        model.addObjectAtTop("d");
        assertEquals("dbac/cabd", order());
        model.removeObjectOrderListener(listener);
        model.setObjectAtTop("s", "a");
        // Seven events were recorded up to this point; the last move goes unrecorded because the
        // listener was removed.
        assertEquals(7, sources.size());
    }
}
