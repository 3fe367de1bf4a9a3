/*
 * Checks the three CombinerFunction folding steps on coroutine-context elements: a counter of
 * nodes, a selector that keeps the first node, and a selector that passes a ContextState through.
 */
package app.util;

import static org.junit.Assert.*;

import coroutinecontext.Element;
import coroutines.Node;

import org.junit.Test;

/** The folding steps over context elements. */
public class CombinerFunctionTest {
    /**
     * Three distinct nodes plus an element that is not a node.
     */
    final Node a = new Node() {}, b = new Node() {}, c = new Node() {};
    final Element plain = new Element() {};

    /**
     * Folds left to right, feeding each result back as the next accumulator.
     */
    static Object fold(CombinerFunction f, Object initial, Object... elements) {
        Object acc = initial;
        for (Object e : elements) acc = f.invoke(acc, e);
        return acc;
    }

    @Test
    public void countAccumulatorCountsNodes() {
        // A null accumulator with a node gives 2; a non-node element leaves a count unchanged.
        assertEquals(2, CombinerFunction.COUNT_ACCUMULATOR.invoke(null, a));
        assertEquals(5, CombinerFunction.COUNT_ACCUMULATOR.invoke(5, plain));
        // a count of 0 gives the element itself, and counting goes on from there
        assertSame(a, CombinerFunction.COUNT_ACCUMULATOR.invoke(0, a));
        // Four elements fold to 3, since only three of them are nodes.
        assertEquals(3, fold(CombinerFunction.COUNT_ACCUMULATOR, 0, a, plain, b, c));
    }

    @Test
    public void childSelectorKeepsTheFirstNodeAndParentSelectorTheState() {
        // The fold skips plain and keeps b, the first node, ignoring c after it; with no node it
        // stays null.
        assertSame(b, fold(CombinerFunction.CHILD_SELECTOR, null, plain, b, c));
        assertNull(CombinerFunction.CHILD_SELECTOR.invoke(null, plain));
        ContextState state = new ContextState();
        // A ContextState accumulator comes back unchanged; a node accumulator cannot be cast and
        // throws.
        assertSame(state, CombinerFunction.PARENT_SELECTOR.invoke(state, a));
        try {
            CombinerFunction.PARENT_SELECTOR.invoke(a, plain);
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
