/*
 * Base RecyclerView adapter for one autofill tab. It owns the row list, takes each row's view type
 * from its payload type, and appends an add-entry row for tabs other than search. Its constructor
 * subscribes to the policy observable on the io scheduler and keeps that subscription in
 * disposables. It also builds the callbacks that rows use to commit text and to collapse an
 * expanded board through onExpandedPosition.
 */
package app.autofill.board;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.activity.b_2;
import androidx.lifecycle.q0_2;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ContextThemeWrapper;
import app.autofill2.AutofillTab;
import app.callback.SubscriberLambda;
import talrotix.ConfigHolder;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.talrotix.FunctionAdapter;
import logging.AppLog;
import io.reactivex.rxjava3.core.Observable;
import dorronia.model.PayloadBase;
import dorronia.model.PendingAction;
import io.reactivex.rxjava3.schedulers.Schedulers;
import common.Preconditions2;
import autofill.policy.PolicyUtil;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper;
import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfiguration;

import java.util.ArrayList;

public abstract class BoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public Dialog dialog;
    /**
     * Holds the policy subscription so it can be disposed of together with any others added later.
     */
    public final CompositeDisposable disposables;
    public final PluginBoardCallback boardCallback;
    public final Object host;
    public final ArrayList items;
    public final RowClickListener itemClickListener;
    public final ErrorDisplayAction layoutChangeCallback;
    public final FlowCollectorLambda sizeChangeCallback;
    public final SparseArray viewTypes;
    public final AutofillTab viewType;

    public BoardAdapter(ContextThemeWrapper hostContext, AutofillTab tab, Object host, RowClickListener itemClickListener, PluginBoardCallbackWrapper boardCallback) {
        Preconditions2.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.context = hostContext;
        this.viewType = tab;
        this.host = host;
        this.itemClickListener = itemClickListener;
        this.boardCallback = boardCallback;
        this.items = new ArrayList();
        this.viewTypes = new SparseArray();
        this.disposables = new CompositeDisposable();
        Observable source = PolicyUtil.policyHelper;
        // When there is no policy observable, nothing is subscribed and disposables stays empty.
        if (source != null) {
            FunctionAdapter callback = new FunctionAdapter(7, q0_2.c);
            Observable observable = source.subscribeOn(Schedulers.io()).filter(callback);
            SubscriberLambda listener = new SubscriberLambda(4, this);
            this.disposables.add(observable.subscribe(new FunctionAdapter(8, listener)));
        }
        // Kind 0 of FlowCollectorLambda commits the given text through boardCallback and then
        // calls onExpandedPosition with the given position.
        this.sizeChangeCallback = new FlowCollectorLambda(0, this);
        this.layoutChangeCallback = new ErrorDisplayAction(0, this);
    }

    /**
     * Disables the view at once, then posts a runnable built from that view to the main looper 200
     * ms later. ItemEditLambda calls this right after requesting a delete dialog.
     */
    public static void disableBriefly(View delete) {
        Preconditions2.checkNotNullParameter(delete, "delete");
        delete.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new b_2(10, delete), 200L);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row, including the action row appended by setItems, must be a PayloadBase, because
        // its type field is used as the view type.
        return ((PayloadBase) this.items.get(position)).type;
    }

    /**
     * Acts only when the board configuration reports "expanded": it returns the board to its
     * default size and forwards the position to itemClickListener. A position of -1, as passed by
     * ItemClickListener3, collapses the board without a click. A null configuration does nothing.
     */
    public final void onExpandedPosition(int position) {
        HoneyBoardConfiguration configuration = ConfigHolder.configuration;
        if (Preconditions2.areEqual(configuration != null ? configuration.getViewExpandStatus() : null, "expanded")) {
            this.boardCallback.switchToDefaultViewSize();
            if (position > -1) {
                this.itemClickListener.onItemClick(position);
            }
        }
    }

    public final void setItems(ArrayList list) {
        AutofillTab viewType = this.viewType;
        viewType.name();
        list.size();
        int logLevel = AppLog.level;
        // The caller's rows are copied rather than kept, so later changes to that list do not
        // reach the adapter.
        this.items.clear();
        this.items.addAll(list);
        // Non-search tabs get one extra row, so three items give a count of four. That row's title
        // comes from the tab's buttonRes, and it carries the tab's action.
        if (viewType != AutofillTab.SEARCH) {
            int buttonRes = viewType.buttonRes;
            Context context = this.context;
            String string = context.getString(buttonRes);
            Preconditions2.checkNotNullExpressionValue(string, "context.getString(type.addTitle)");
            String action = viewType.action;
            this.items.add(new PendingAction(string, action));
        }
        notifyDataSetChanged();
    }
}
