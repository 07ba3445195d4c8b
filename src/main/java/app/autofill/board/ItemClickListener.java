/*
 * Passes a click on a list row to a three-argument callback as (item, view holder, position). An
 * integer kind, fixed at construction, decides how the item is found. Kind 0 indexes into a list.
 * Kinds 1 to 3 pass an address, card or item entry straight through. Any other kind treats the
 * payload as a password entry: it is decrypted if needed and handed on through an RxJava chain
 * observed on the Android main thread, instead of calling the callback directly.
 */
package app.autofill.board;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dorronia.PinCrypto;
import app.talrotix.FunctionAdapter;
import dorronia.model.AddressEntry;
import dorronia.model.CardEntry;
import dorronia.model.ItemEntry;
import dorronia.model.PasswordEntry;
import dorronia.model.PayloadBase;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Must match the runtime type of payload. A mismatch makes the cast in onClick throw
     * ClassCastException before the callback runs.
     */
    public final int kind;

    public final kotlin.jvm.functions.Function3 callback;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Object payload;


    /**
     * Payload is the whole list, so the item is read from the list as it stands at click time, not
     * when the listener was built.
     */
    public ItemClickListener(kotlin.jvm.functions.Function3 callback, ArrayList items, int position, RecyclerView.ViewHolder holder) {
        this.kind = 0;
        this.callback = callback;
        this.payload = items;
        this.position = position;
        this.holder = holder;
    }



    /**
     * The caller picks the kind. With 1, 2 or 3 the item must be an AddressEntry, CardEntry or
     * ItemEntry respectively, and any kind outside 0 to 3 needs a PasswordEntry.
     */
    public ItemClickListener(kotlin.jvm.functions.Function3 callback, PayloadBase item, RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = item;
        this.holder = holder;
        this.position = position;
    }

    public ItemClickListener(int position, RecyclerView.ViewHolder holder, PasswordEntry item, kotlin.jvm.functions.Function3 callback) {
        this.kind = 4;
        this.payload = item;
        this.callback = callback;
        this.holder = holder;
        this.position = position;
    }




    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        int position = this.position;

        RecyclerView.ViewHolder holder = this.holder;

        Object payload = this.payload;
        kotlin.jvm.functions.Function3 callback = this.callback;

        switch (kind) {
          case 0:
              // Throws IndexOutOfBoundsException if position no longer fits, for example position
              // 5 after the list shrank to 3 items.
              List items = (List) payload;
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onItemClick");
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "$items");
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
              callback.invoke(items.get(position), holder, position);
              break;

            case 1:
               AddressEntry addressEntry = (AddressEntry) payload;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onItemClick");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addressEntry, "$item");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
               callback.invoke(addressEntry, holder, position);
               break;

            case 2:
               CardEntry cardEntry = (CardEntry) payload;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onItemClick");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardEntry, "$item");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
               callback.invoke(cardEntry, holder, position);
               break;

            case 3:
               ItemEntry itemEntry = (ItemEntry) payload;
               // Only this branch needs the holder to be a FragmentViewHolder.
               FragmentViewHolder viewHolder = (FragmentViewHolder) holder;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onItemClick");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemEntry, "$item");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
               callback.invoke(itemEntry, viewHolder, position);
               break;

            default:
               // Reached for kind 4 and for every other kind outside 0 to 3.
               PasswordEntry passwordEntry = (PasswordEntry) payload;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordEntry, "$item");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onItemClick");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
               // Decrypt the stored password once before handing the item on.
               if (TextUtils.isEmpty(passwordEntry.password)) {
                  String decrypted = PinCrypto.decrypt(passwordEntry.encryptedPassword);
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decrypted, "decrypt(item.encryptedPassword)");
                  // The plain text is stored on the entry object itself, so every holder of that
                  // object sees it. A null result from decrypt fails the check above before
                  // anything is stored.
                  passwordEntry.password = decrypted;
               }
               // The callback is reached only through the HolderRefreshAction subscribed below,
               // not invoked in this branch.
               io.reactivex.rxjava3.core.Observable task = io.reactivex.rxjava3.core.Observable.just(passwordEntry).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
               HolderRefreshAction itemCallback = new HolderRefreshAction(position, holder, passwordEntry, callback);
               task.subscribe(new FunctionAdapter(10, itemCallback));
               break;
        }

    }
}
