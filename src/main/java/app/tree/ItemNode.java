package app.tree;

import java.util.Collection;

/** A node of a graph walk: the node it stands for (resolve) and the nodes it leads to. */
public interface ItemNode {
    ItemNode resolve();

    Collection getItems();
}
