package app.autofill.board;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.DetailBinding;
import callbacks.CallbackSupport;
import checks.Preconditions2;

import com.samsung.android.samsungpassautofill.R;

import java.util.concurrent.ThreadPoolExecutor;

import dorronia.model.AddressEntry;
import dorronia.model.CardEntry;
import dorronia.model.ItemEntry;
import dorronia.model.PayloadBase;
import support.EmojiFontLoader;

/**
 * Deferred work posted to a handler; {@code kind} selects which action runs.
 */
public final class ItemClickTask implements Runnable {
    /**
     * For kinds 0 to 2, owner must be a PassItemAdapter, item the entry type for that kind (0
     * ItemEntry, 1 CardEntry, 2 AddressEntry) and holder an EntryViewHolder. Any other kind
     * expects an EmojiFontLoader, a CallbackSupport and a ThreadPoolExecutor. A mismatch throws
     * ClassCastException when the task runs.
     */
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;

    public ItemClickTask(Object owner, Object item, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PassItemAdapter adapter = (PassItemAdapter) this.owner;
                PayloadBase payload = (PayloadBase) this.item;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holder;
                // A cast of null succeeds, so a null field is caught here, before the adapter is
                // touched.
                Preconditions2.checkNotNullParameter(adapter, "this$0");
                Preconditions2.checkNotNullParameter(payload, "$item");
                Preconditions2.checkNotNullParameter(viewHolder, "$holder");
                ItemEntry itemEntry = (ItemEntry) payload;
                adapter.attachHolder((EntryViewHolder) viewHolder);
                adapter.showDetail(itemEntry);
                // valueView is read only after showDetail, so the listener and selectability go on
                // the view as it stands after the detail is shown.
                TextView valueView = ((DetailBinding) adapter.binding).detail.valueView;
                valueView.setTextIsSelectable(true);
                valueView.setOnClickListener(new EntryClickListener(adapter, itemEntry, 0));
                return;
            case 1:
                PassItemAdapter cardAdapter = (PassItemAdapter) this.owner;
                PayloadBase cardPayload = (PayloadBase) this.item;
                RecyclerView.ViewHolder cardHolder = (RecyclerView.ViewHolder) this.holder;
                Preconditions2.checkNotNullParameter(cardAdapter, "this$0");
                Preconditions2.checkNotNullParameter(cardPayload, "$item");
                Preconditions2.checkNotNullParameter(cardHolder, "$holder");
                CardEntry cardEntry = (CardEntry) cardPayload;
                cardAdapter.attachHolder((EntryViewHolder) cardHolder);
                cardAdapter.showDetail(cardEntry);
                TextView cardNumberView = ((DetailBinding) cardAdapter.binding).detail.valueView;
                // The label is prefixed to whatever text showDetail left in the view, for example
                // "<card number label>, 1234 5678".
                cardNumberView.setContentDescription(cardNumberView.getContext().getString(R.string.autofill_form_card_number) + ", "
                        + cardNumberView.getText());
                // The entry comes before the adapter here, the reverse of case 0.
                cardNumberView.setOnClickListener(new EntryClickListener(cardEntry, cardAdapter, 1));
                return;
            case 2:
                PassItemAdapter addressAdapter = (PassItemAdapter) this.owner;
                PayloadBase addressPayload = (PayloadBase) this.item;
                RecyclerView.ViewHolder addressHolder = (RecyclerView.ViewHolder) this.holder;
                Preconditions2.checkNotNullParameter(addressAdapter, "this$0");
                Preconditions2.checkNotNullParameter(addressPayload, "$item");
                Preconditions2.checkNotNullParameter(addressHolder, "$holder");
                AddressEntry addressEntry = (AddressEntry) addressPayload;
                addressAdapter.attachHolder((EntryViewHolder) addressHolder);
                addressAdapter.showDetail(addressEntry);
                ((DetailBinding) addressAdapter.binding).detail.valueView.setOnClickListener(new EntryClickListener(addressEntry, addressAdapter, 2));
                return;
            default:
                EmojiFontLoader loader = (EmojiFontLoader) this.owner;
                CallbackSupport callback = (CallbackSupport) this.item;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.holder;
                loader.getClass();
                try {
                    androidx.emoji2.text.f_2 provider = helpers.ArrayListUtils.createFontConfig(loader.context);
                    // A null provider becomes an exception so it takes the same failure path
                    // below.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.r_2 emojiCompat = (androidx.emoji2.text.r_2) provider.a;
                    // The executor is assigned while holding the lock object of emojiCompat.
                    synchronized (emojiCompat.d) {
                        emojiCompat.f = executor;
                    }
                    provider.a.a(new androidx.emoji2.text.l_2(callback, executor));
                    return;
                } catch (Throwable e) {
                    callback.onFailed(e);
                    executor.shutdown();
                    return;
                }
        }
    }
}
