package graph;

/**
 * A directed graph given by each node's children.
 */
public interface Graph {
    Iterable children(Object node);
}
