/*
 * On each list scroll, asks the board to resize with code 4. Then, when the list is at its top and
 * the shared tracker's noAppBar flag is true, it also asks for code 3. AppBarOffsetListener writes
 * that flag and applies the same test.
 */
package app.autofill.board;

import androidx.recyclerview.widget.RecyclerView;

import common.Preconditions2;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;

public final class BoardScrollListener extends RecyclerView.OnScrollListener {
    public final AppBarScrollTracker offsetTracker;
    public final PluginBoardCallback boardCallback;

    public BoardScrollListener(PluginBoardCallback boardCallback, AppBarScrollTracker offsetTracker) {
        this.boardCallback = boardCallback;
        this.offsetTracker = offsetTracker;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean notAtTop;
        Preconditions2.checkNotNullParameter(recyclerView, "recyclerView");
        PluginBoardCallback pluginBoardCallback = this.boardCallback;
        pluginBoardCallback.resizeBoardView(4);
        AppBarScrollTracker appBarScrollTracker = this.offsetTracker;
        // notAtTop is false only when nothing lies above the first row and the flag is true.
        if (recyclerView.canScrollVertically(-1) || !appBarScrollTracker.noAppBar) {
            notAtTop = true;
        } else {
            notAtTop = false;
        }
        if (!notAtTop) {
            pluginBoardCallback.resizeBoardView(3);
        }
    }
}
