package traversal;

/**
 * Decides which nodes a depth-first walk enters, hears each finished node and gives the result.
 */
public interface TraversalHandler {
    boolean shouldVisit(Object node);

    void onVisited(Object node);

    Object result();
}
