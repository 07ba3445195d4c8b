/*
 * Records in a one-slot array, which the caller may also hold, whether the predicate was true for
 * any node passed to shouldVisit. Once set, the flag stays true, and result() boxes it.
 */
package collect;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;
import traversal.TraversalHandler;

/**
 * Walks until the predicate holds for a node; the result tells whether any node matched.
 */
public final class BooleanCollector implements TraversalHandler {
    private final Function1 predicate;
    private final boolean[] found;

    public BooleanCollector(Serializable predicate, boolean[] found, int unused) {
        this.predicate = (Function1) predicate;
        this.found = found;
    }

    @Override
    public boolean shouldVisit(Object node) {
        if ((Boolean) this.predicate.invoke(node)) {
            this.found[0] = true;
        }
        // Answers false from the first match on, including for the matching node itself, and for
        // every later node.
        return !this.found[0];
    }

    @Override
    public void onVisited(Object node) {
    }

    @Override
    public Object result() {
        return this.found[0];
    }
}
