/*
 * A no-argument callback that removes the entry's id from the SignInAdapter's selectedIds.
 * PasswordCommitAction adds the id and passes this action as the finish step of the timed message,
 * so the id is selected only while that message is pending. Both switch branches do the same
 * removal, so index does not change the result.
 */
package app.autofill.board;

import dorronia.model.PasswordEntry;
import dorronia.model.PayloadBase;

public final class RemoveFromErrorsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int index;
    public final SignInAdapter owner;
    public final PasswordEntry item;

    public RemoveFromErrorsAction(SignInAdapter signInAdapter, PasswordEntry temp, int index) {
        super(0);
        this.index = index;
        this.owner = signInAdapter;
        this.item = temp;
    }

    public final void removeError() {
        int index = this.index;
        PayloadBase temp = this.item;
        SignInAdapter signInAdapter = this.owner;
        switch (index) {
            case 0:
                signInAdapter.selectedIds.remove(temp.id);
                return;
            default:
                signInAdapter.selectedIds.remove(temp.id);
                return;
        }
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.index) {
            case 0:
                removeError();
                return unit;
            default:
                removeError();
                return unit;
        }
    }
}
