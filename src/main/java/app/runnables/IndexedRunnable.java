package app.runnables;

import app.autofill.board.CategoryTabsView;
import app.autofill.board.TabPagerAdapter;
import app.pager.SearchBoard;

/**
 * Delayed board tasks for one row index, by kind. kind 2: once the board is back to its default
 * size, the selected tab's list scrolls that row into view.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexedRunnable(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((SearchBoard) target).recyclerView.scrollToPosition(index);
        } else if (kind == 2) {
            TabPagerAdapter adapter = (TabPagerAdapter) target;
            ((CategoryTabsView) adapter.tabs.get(adapter.selectedIndex)).recyclerView.scrollToPosition(index);
        }
    }
}
