/*
 * Keeps the shared AppBarScrollTracker flag in step with the app bar. When the list rests at its
 * top and the bar is at offset 0, it asks the board to resize with code 3. BoardScrollListener
 * reads the same flag on every scroll, so both listeners decide from one piece of state.
 */
package app.autofill.board;

import androidx.recyclerview.widget.RecyclerView;

import common.Preconditions2;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpassautofill.plugin.talrotix.main.TalrotixRecyclerView;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarScrollTracker owner;
    public final RecyclerView recyclerView;
    public final PluginBoardCallback boardCallback;

    public AppBarOffsetListener(AppBarScrollTracker owner, TalrotixRecyclerView recyclerView, PluginBoardCallback boardCallback) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.boardCallback = boardCallback;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        boolean notAtTop;
        AppBarScrollTracker tracker = this.owner;
        Preconditions2.checkNotNullParameter(tracker, "this$0");
        RecyclerView recyclerView = this.recyclerView;
        Preconditions2.checkNotNullParameter(recyclerView, "$recyclerView");
        PluginBoardCallback boardCallback = this.boardCallback;
        Preconditions2.checkNotNullParameter(boardCallback, "$boardCallback");
        // Offset 0 means the bar sits fully in place. Any collapse, such as -40, sets the flag
        // false, and that blocks the resize below.
        tracker.noAppBar = offset == 0;
        // canScrollVertically(-1) is true while content remains above the first visible row.
        // notAtTop is false only when the list is at its top and the offset is 0.
        if (recyclerView.canScrollVertically(-1) || !tracker.noAppBar) {
            notAtTop = true;
        } else {
            notAtTop = false;
        }
        if (!notAtTop) {
            boardCallback.resizeBoardView(3);
        }
    }
}
