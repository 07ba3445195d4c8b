/*
 * Commits a card value for a suggestion row. It logs a SalogTracker event, passes the entry's
 * cardHolder field through SharedHelpers.maskCardNumber with false, and sends the result with the
 * row position to onTextCommit. SuggestionClickListener fills cardHolder from the decrypted
 * encryptedNumber before this runs.
 */
package app.autofill.board;

import app.support.text.SharedHelpers;
import app.dorronia.SalogTracker;
import app.util.CardTypeRules;
import dorronia.model.CardEntry;

import java.util.HashMap;

public final class EncryptedNumberCommitAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final CardEntry item;
    public final kotlin.jvm.functions.Function2 onTextCommit;
    public final int position;

    public EncryptedNumberCommitAction(CardEntry cardEntry, kotlin.jvm.functions.Function2 onTextCommit, int position) {
        super(1);
        this.item = cardEntry;
        this.onTextCommit = onTextCommit;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        SalogTracker.logEvent("PS026", "PS0172");
        HashMap cardTypes = CardTypeRules.PATTERNS;
        String masked = SharedHelpers.maskCardNumber(false, this.item.cardHolder);
        // A null result commits nothing, and the lambda still returns Unit.
        if (masked != null) {
            this.onTextCommit.invoke(masked, Integer.valueOf(this.position));
        }
        return kotlin.Unit.INSTANCE;
    }
}
