package visited;

import java.util.HashSet;
import java.util.Set;

/**
 * The nodes a walk has seen.
 */
public final class VisitedSet {
    public final Set items;

    public VisitedSet(int initialCapacity, int unused) {
        this.items = new HashSet(initialCapacity);
    }
}
