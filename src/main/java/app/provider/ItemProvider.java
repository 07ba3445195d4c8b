package app.provider;

/** Gives the items that follow a node in a walk over a graph of nodes. */
public interface ItemProvider {
    Iterable provideItems(Object node);
}
