/*
 * Handles a tap on an autofill suggestion by turning the row's entry into text for onTextCommit.
 * The type selects the branch: 0 address, 1 card, 2 item, and any other value password. Each
 * branch casts the entry to its model class, so a type that does not match the entry throws
 * ClassCastException. Only the card branch goes through a main-thread Observable and
 * EncryptedNumberCommitAction; the others commit directly.
 */
package app.autofill.board;

import android.text.TextUtils;
import android.view.View;

import app.talrotix.FunctionAdapter;
import app.dorronia.PinCrypto;
import app.dorronia.SalogTracker;
import dorronia.model.AddressEntry;
import dorronia.model.CardEntry;
import dorronia.model.ItemEntry;
import dorronia.model.PasswordEntry;
import dorronia.model.PayloadBase;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int type;
    public final kotlin.jvm.functions.Function2 onTextCommit;
    public final PayloadBase item;
    public final int position;

    public SuggestionClickListener(FlowCollectorLambda flowCollectorLambda, PayloadBase item, int position, int type) {
        this.type = type;
        this.onTextCommit = flowCollectorLambda;
        this.item = item;
        this.position = position;
    }

    /**
     * The card constructor fixes type to 1.
     */
    public SuggestionClickListener(CardEntry cardEntry, FlowCollectorLambda flowCollectorLambda, int position) {
        this.type = 1;
        this.item = cardEntry;
        this.onTextCommit = flowCollectorLambda;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        kotlin.jvm.functions.Function2 channel = this.onTextCommit;
        PayloadBase obj = this.item;
        switch (type) {
            case 0:
                AddressEntry addressEntry = (AddressEntry) obj;
                SalogTracker.logEvent("PS027", "PS0175");
                String str = addressEntry.title;
                // Example: title "Home" and detail "Home, 1 Main St" commit "1 Main St"; a detail
                // without that exact prefix is committed unchanged.
                channel.invoke(kotlin.text.StringsKt.removePrefix(addressEntry.detail, str + ", "), position);
                return;
            case 1:
                CardEntry cardEntry = (CardEntry) obj;
                // The number is decrypted only while cardHolder is empty, and it is cached in
                // cardHolder, which EncryptedNumberCommitAction then reads.
                if (TextUtils.isEmpty(cardEntry.cardHolder)) {
                    String decrypt = PinCrypto.decrypt(cardEntry.encryptedNumber);
                    cardEntry.cardHolder = decrypt;
                }
                io.reactivex.rxjava3.core.Observable source = io.reactivex.rxjava3.core.Observable.just(cardEntry).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                EncryptedNumberCommitAction encryptedNumberCommitAction = new EncryptedNumberCommitAction(cardEntry, channel, position);
                source.subscribe(new FunctionAdapter(6, encryptedNumberCommitAction));
                return;
            case 2:
                ItemEntry itemEntry = (ItemEntry) obj;
                SalogTracker.logEvent("PS025", "PS0163");
                channel.invoke(itemEntry.value, Integer.valueOf(position));
                return;
            default:
                // Every type other than 0, 1 or 2 lands here and commits the user id, not the
                // password.
                PasswordEntry passwordEntry = (PasswordEntry) obj;
                SalogTracker.logEvent("PS028", "PS0180");
                channel.invoke(passwordEntry.userId, Integer.valueOf(position));
                return;
        }
    }
}
