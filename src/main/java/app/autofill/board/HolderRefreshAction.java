/*
 * Logs a SalogTracker event and forwards the stored password entry, view holder and boxed position
 * to onError. The argument passed to invoke is ignored.
 */
package app.autofill.board;

import androidx.recyclerview.widget.RecyclerView;

import app.dorronia.SalogTracker;
import dorronia.model.PasswordEntry;

public final class HolderRefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function3 onError;
    public final PasswordEntry item;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public HolderRefreshAction(int position, RecyclerView.ViewHolder viewHolder, PasswordEntry temp, kotlin.jvm.functions.Function3 onError) {
        super(1);
        this.onError = onError;
        this.item = temp;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        SalogTracker.logEvent(
                "PS028",
                "PS0178");
        // This argument order, entry then holder then position, is what the non-zero index path of
        // ErrorDisplayAction casts to.
        Integer posObj = Integer.valueOf(this.position);
        onError.invoke(this.item, this.holder, posObj);
        return kotlin.Unit.INSTANCE;
    }
}
