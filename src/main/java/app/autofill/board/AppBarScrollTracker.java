/*
 * Wires a board's list and optional app bar to the resize listeners, and serves the child items of
 * tree nodes. The three-argument constructor sets the shared noAppBar flag, registers
 * AppBarOffsetListener when a bar exists, and always registers BoardScrollListener; both listeners
 * then read or write that flag. provideItems uses the same flag to decide whether a node is
 * resolved before its items are read.
 */
package app.autofill.board;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpassautofill.plugin.talrotix.main.TalrotixRecyclerView;

import kotlin.collections.EmptyList;
import app.list.ListTypes;
import app.provider.ItemProvider;
import app.tree.ItemNode;
import common.Preconditions2;

import java.util.Collection;

public final class AppBarScrollTracker implements ItemProvider {
    public boolean noAppBar;

    public AppBarScrollTracker(boolean noAppBar) {
        this.noAppBar = noAppBar;
    }

    public AppBarScrollTracker(PluginBoardCallback boardCallback, TalrotixRecyclerView recyclerView, AppBarLayout appBarLayout) {
        Preconditions2.checkNotNullParameter(boardCallback, "boardCallback");
        // Without a bar the flag starts true, so the scroll listener can trigger the top-of-list
        // resize without any offset events.
        this.noAppBar = appBarLayout == null;
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, recyclerView, boardCallback));
        }
        recyclerView.addOnScrollListener(new BoardScrollListener(boardCallback, this));
    }

    @Override // app.provider.ItemProvider
    public final Iterable provideItems(Object node) {
        boolean resolve = this.noAppBar;
        ItemNode itemNode = (ItemNode) node;
        int listType = ListTypes.DEFAULT;
        Collection collection = null;
        // While the flag is true, the node is replaced by itemNode.resolve() and the items are
        // read from that result; otherwise they are read from the node itself.
        if (resolve) {
            if (itemNode != null) {
                itemNode = itemNode.resolve();
            } else {
                itemNode = null;
            }
        }
        if (itemNode != null) {
            collection = itemNode.getItems();
        }
        // A null node, a null resolve result or a null item collection each yield an empty list
        // instead of null.
        return collection == null ? EmptyList.INSTANCE : collection;
    }
}
