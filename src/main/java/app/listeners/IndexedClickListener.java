package app.listeners;

import android.view.View;

import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper;

/** Click on the category row's search button (kind 9): the host switches to its search board. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final PluginBoardCallbackWrapper wrapper;

    public IndexedClickListener(int kind, PluginBoardCallbackWrapper wrapper) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.switchToSearchBoard();
    }
}
