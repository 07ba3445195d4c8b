/*
 * Click handler for a row's edit or delete control. It hands the anchor view and payload to the
 * owning PassItemAdapter's leftListener or rightListener, as chosen by the action fixed at
 * construction.
 */
package app.autofill.board;

import android.view.View;

import dorronia.model.PayloadBase;
import common.Preconditions2;

/**
 * Forwards the anchor view and item to the adapter: action 0 (edit) to leftListener, any other
 * action (delete) to rightListener.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int action;
    public final PayloadBase item;
    /**
     * The listener receives this captured view, not the view argument that onClick is given.
     */
    public final View anchor;
    public final PassItemAdapter owner;

    public ItemActionClickListener(PassItemAdapter owner, View anchor, PayloadBase item, int action) {
        this.action = action;
        this.owner = owner;
        this.anchor = anchor;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PayloadBase item = this.item;
        View anchor = this.anchor;
        PassItemAdapter adapter = this.owner;
        // The work each listener does is set up in PassItemAdapter; here the action value only
        // picks which one runs.
        switch (this.action) {
            case 0:
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                Preconditions2.checkNotNullParameter(anchor, "$this_run");
                Preconditions2.checkNotNullParameter(item, "$item");
                adapter.leftListener.invoke(anchor, item);
                return;
            default:
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                Preconditions2.checkNotNullParameter(anchor, "$this_run");
                Preconditions2.checkNotNullParameter(item, "$item");
                adapter.rightListener.invoke(anchor, item);
                return;
        }
    }
}
