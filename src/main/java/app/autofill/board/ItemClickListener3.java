/*
 * Handles taps on autofill rows and on a detail view's close control, choosing the behaviour by
 * action and casting payload to the matching type. Actions 0, 2 and 3 commit one field of an item
 * through the board callback, then call onExpandedPosition(-1), which collapses an expanded board
 * without forwarding a row click. Action 1 passes a card to ResultLambda on the io scheduler. Any
 * other action resets the adapter's panels.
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
import io.reactivex.rxjava3.schedulers.Schedulers;
import common.Preconditions2;
import app.hbd.ItemDetailBinding;

public final class ItemClickListener3 implements View.OnClickListener {
    public final int action;
    public final PassItemAdapter owner;
    public final Object payload;

    /**
     * Both constructors set the same fields; they differ only in argument order and in the
     * payload's declared type.
     */
    public ItemClickListener3(PassItemAdapter owner, Object payload, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    public ItemClickListener3(PayloadBase item, PassItemAdapter owner, int action) {
        this.action = action;
        this.payload = item;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PassItemAdapter adapter = this.owner;
        Object payload = this.payload;
        switch (this.action) {
            case 0:
                ItemEntry item = (ItemEntry) payload;
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                Preconditions2.checkNotNullParameter(item, "$item");
                adapter.boardCallback.commitText(item.value);
                adapter.onExpandedPosition(-1);
                return;
            case 1:
                CardEntry cardItem = (CardEntry) payload;
                Preconditions2.checkNotNullParameter(cardItem, "$item");
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                // An empty cardHolder is filled with the decrypted encryptedNumber. The change is
                // made on the item itself, before ResultLambda sees it.
                if (TextUtils.isEmpty(cardItem.cardHolder)) {
                    String decrypt = PinCrypto.decrypt(cardItem.encryptedNumber);
                    Preconditions2.checkNotNullExpressionValue(decrypt, "decrypt(item.encryptedNumber)");
                    cardItem.cardHolder = decrypt;
                }
                ResultLambda listener = new ResultLambda(0, adapter, cardItem);
                // The card is emitted by a single-item source subscribed on the io
                // scheduler, and ResultLambda receives it there.
                io.reactivex.rxjava3.core.Observable.just(cardItem).subscribeOn(Schedulers.io()).subscribe(new FunctionAdapter(9, listener));
                return;
            case 2:
                AddressEntry addressItem = (AddressEntry) payload;
                Preconditions2.checkNotNullParameter(addressItem, "$item");
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                String oneLineAddress = addressItem.title + ",";
                // Strips a leading title and comma from detail: title "Home" with detail "Home,1
                // Main St" gives "1 Main St". A detail without that prefix is committed unchanged.
                String text = kotlin.text.StringsKt.removePrefix(addressItem.detail, oneLineAddress);
                adapter.boardCallback.commitText(text);
                adapter.onExpandedPosition(-1);
                return;
            case 3:
                PasswordEntry passwordItem = (PasswordEntry) payload;
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                Preconditions2.checkNotNullParameter(passwordItem, "$item");
                SalogTracker.logEvent("PS029", "PS0183");
                // Only userId is committed for a password row.
                adapter.boardCallback.commitText(passwordItem.userId);
                adapter.onExpandedPosition(-1);
                return;
            default:
                ItemDetailBinding holder = (ItemDetailBinding) payload;
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                Preconditions2.checkNotNullParameter(holder, "$this_apply");
                SalogTracker.logEvent("PS029", "PS0186");
                // After the panels are reset, the show-password switch is unchecked.
                // jumpDrawablesToCurrentState skips its toggle animation, so the control shows off
                // at once.
                adapter.resetPanels();
                holder.showPassword.setChecked(false);
                holder.showPassword.jumpDrawablesToCurrentState();
                return;
        }
    }
}
