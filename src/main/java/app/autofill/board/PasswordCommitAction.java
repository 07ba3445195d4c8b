/*
 * Runs once a password row's entry is ready. Depending on the global ConfigHolder.isPasswordInput
 * flag, it either commits the password text for the row's position, or it marks the entry as
 * selected and asks onError to show a message in the row's errorMessageView.
 */
package app.autofill.board;

import android.widget.TextView;

import talrotix.ConfigHolder;
import app.dorronia.SalogTracker;
import dorronia.model.PasswordEntry;

public final class PasswordCommitAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function2 onTextCommit;
    public final PasswordEntry item;
    public final int position;
    public final SignInAdapter owner;
    public final kotlin.jvm.functions.Function3 onError;
    public final PasswordViewHolder holder;

    public PasswordCommitAction(int position, PasswordViewHolder passwordViewHolder, SignInAdapter signInAdapter, PasswordEntry temp, kotlin.jvm.functions.Function2 channel, kotlin.jvm.functions.Function3 onError) {
        super(1);
        this.onTextCommit = channel;
        this.item = temp;
        this.position = position;
        this.owner = signInAdapter;
        this.onError = onError;
        this.holder = passwordViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        SalogTracker.logEvent("PS028", "PS0181");
        if (ConfigHolder.isPasswordInput) {
            this.onTextCommit.invoke(this.item.password, Integer.valueOf(this.position));
        } else {
            // The id stays in selectedIds only until the finish action runs. With
            // ErrorDisplayAction index 0, that happens when its three-second timer hides the
            // message, and RemoveFromErrorsAction then removes the id.
            this.owner.selectedIds.add(this.item.id);
            TextView textView = this.holder.binding.errorMessageView;
            RemoveFromErrorsAction finishAction = new RemoveFromErrorsAction(this.owner, this.item, 0);
            this.onError.invoke(textView, Integer.valueOf(this.position), finishAction);
        }
        return kotlin.Unit.INSTANCE;
    }
}
