package app.autofill.board;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hbd.MainBoardBinding;
import common.Preconditions2;

import com.samsung.android.samsungpassautofill.R;

import dorronia.model.AddressEntry;
import dorronia.model.CardEntry;
import dorronia.model.ItemEntry;
import dorronia.model.PayloadBase;

/**
 * Deferred work posted to a handler; {@code kind} selects which action runs.
 */
public final class ItemClickTask implements Runnable {
    /**
     * For kinds 0 to 2, owner must be a PassItemAdapter, item the entry type for that kind (0
     * ItemEntry, 1 CardEntry, 2 AddressEntry) and holder a FragmentViewHolder. A mismatch throws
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
                adapter.bindCardItem((FragmentViewHolder) viewHolder);
                adapter.bindEditDeleteActions(itemEntry);
                // valueView is read only after bindCardItem, so the listener and selectability go on
                // the view as it stands after the detail is shown.
                TextView valueView = ((MainBoardBinding) adapter.host).itemDetailView.subTitle;
                valueView.setTextIsSelectable(true);
                valueView.setOnClickListener(new ItemClickListener3(adapter, itemEntry, 0));
                return;
            case 1:
                PassItemAdapter cardAdapter = (PassItemAdapter) this.owner;
                PayloadBase cardPayload = (PayloadBase) this.item;
                RecyclerView.ViewHolder cardHolder = (RecyclerView.ViewHolder) this.holder;
                Preconditions2.checkNotNullParameter(cardAdapter, "this$0");
                Preconditions2.checkNotNullParameter(cardPayload, "$item");
                Preconditions2.checkNotNullParameter(cardHolder, "$holder");
                CardEntry cardEntry = (CardEntry) cardPayload;
                cardAdapter.bindCardItem((FragmentViewHolder) cardHolder);
                cardAdapter.bindEditDeleteActions(cardEntry);
                TextView cardNumberView = ((MainBoardBinding) cardAdapter.host).itemDetailView.subTitle;
                // The label is prefixed to whatever text bindCardItem left in the view, for example
                // "<card number label>, 1234 5678".
                cardNumberView.setContentDescription(cardNumberView.getContext().getString(R.string.autofill_form_card_number) + ", "
                        + cardNumberView.getText());
                // The entry comes before the adapter here, the reverse of case 0.
                cardNumberView.setOnClickListener(new ItemClickListener3(cardEntry, cardAdapter, 1));
                return;
            case 2:
                PassItemAdapter addressAdapter = (PassItemAdapter) this.owner;
                PayloadBase addressPayload = (PayloadBase) this.item;
                RecyclerView.ViewHolder addressHolder = (RecyclerView.ViewHolder) this.holder;
                Preconditions2.checkNotNullParameter(addressAdapter, "this$0");
                Preconditions2.checkNotNullParameter(addressPayload, "$item");
                Preconditions2.checkNotNullParameter(addressHolder, "$holder");
                AddressEntry addressEntry = (AddressEntry) addressPayload;
                addressAdapter.bindCardItem((FragmentViewHolder) addressHolder);
                addressAdapter.bindEditDeleteActions(addressEntry);
                ((MainBoardBinding) addressAdapter.host).itemDetailView.subTitle.setOnClickListener(new ItemClickListener3(addressEntry, addressAdapter, 2));
                return;
        }
    }
}
