/*
 * Handles a click on a list item by its payload type. Type -1 builds an intent from the tab's
 * action, records the action through the adapter and starts the intent; if no activity can handle
 * it, the exception is only logged. Types 0 to 3 post a task to the main looper that runs 200 ms
 * later, after this method has returned. Every path, including types outside -1 to 3, ends by
 * passing the clicked position to the adapter's onExpandedPosition.
 */
package app.autofill.board;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import common.Preconditions2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import logging.AppLog;
import dorronia.model.PayloadBase;
import kotlin.Unit;
import android.view.ContextThemeWrapper;
import app.autofill2.AutofillTab;
import ui.compat.TouchDelegateTask;
import helper.ViewBackgroundHelper;

/**
 * Handles a click on a list item: kind -1 launches the tab's target, other kinds
 * show their detail after a short delay.
 */
public final class CardClickHandler extends Lambda implements Function3 {
    /**
     * Its action string is the launch target used only for type -1 items.
     */
    public final AutofillTab tab;
    public final PassItemAdapter adapter;
    public final Context context;

    public CardClickHandler(AutofillTab tab, PassItemAdapter adapter, ContextThemeWrapper context) {
        // Arity 3 matches the item, holder and position arguments taken by invoke.
        super(3);
        this.tab = tab;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final Object invoke(Object itemArg, Object holderArg, Object positionArg) {
        PayloadBase item = (PayloadBase) itemArg;
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) holderArg;
        // The position is read before the type dispatch, but it is used only after it, in
        // onExpandedPosition.
        int intValue = ((Number) positionArg).intValue();
        Preconditions2.checkNotNullParameter(item, "item");
        Preconditions2.checkNotNullParameter(holder, "holder");
        PassItemAdapter adapter = this.adapter;
        int kind = item.type;
        if (kind != -1) {
            if (kind != 0) {
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind == 3) {
                            // Type 3 maps to task kind 0, which casts the item to ItemEntry, while
                            // types 1 and 2 map to the kinds with the same number.
                            new Handler(Looper.getMainLooper()).postDelayed(new ItemClickTask(adapter, item, holder, 0), 200L);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new ItemClickTask(adapter, item, holder, 2), 200L);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ItemClickTask(adapter, item, holder, 1), 200L);
                }
            } else {
                // Type 0 posts a TouchDelegateTask rather than an ItemClickTask.
                new Handler(Looper.getMainLooper()).postDelayed(new TouchDelegateTask(7, adapter, item), 200L);
            }
        } else {
            try {
                String target = this.tab.action;
                // The action is recorded before the launch, so it is tracked even when the launch
                // then fails.
                PassItemAdapter.trackAction(adapter, target);
                adapter.startIntentSafely(ViewBackgroundHelper.buildIntent(this.context, target));
            } catch (ActivityNotFoundException e) {
                AppLog.log("HBDPI", adapter.tag, "Activity don't exist");
            }
        }
        // This runs before any posted task, because those tasks wait 200 ms on the main looper.
        adapter.onExpandedPosition(intValue);
        return Unit.INSTANCE;
    }
}
