/*
 * Feeds the search tab's RecyclerView by delegating each view type to a BaseContentsAdapter from
 * the map given at construction. onCreateViewHolder asks that adapter for a holder.
 * onBindViewHolder lets it bind the row from the shared items list, passing this adapter's click
 * lambda, size and layout callbacks, and an ErrorDisplayAction built with index 1, so password
 * rows here take its expand path.
 */
package app.autofill.board;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ContextThemeWrapper;
import app.autofill2.AutofillTab;
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper;

import java.util.HashMap;
import java.util.Map;

public final class SearchAdapter extends BoardAdapter {
    public String query;
    public final Map viewHolderFactories;
    public final ResultLambda itemClickListener2;
    public final ErrorDisplayAction errorHandler;

    public SearchAdapter(ContextThemeWrapper hostContext, app.hbd.SearchBoardBinding fragmentSource, RowClickListener itemClickListener, PluginBoardCallbackWrapper pluginBoardCallbackWrapper, HashMap map) {
        super(hostContext, AutofillTab.SEARCH, fragmentSource, itemClickListener, pluginBoardCallbackWrapper);
        this.viewHolderFactories = map;
        this.itemClickListener2 = new ResultLambda(1, this, hostContext);
        this.errorHandler = new ErrorDisplayAction(1, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // An unknown view type is left unbound here, while onCreateViewHolder rejects the same
        // type with IllegalArgumentException.
        BaseContentsAdapter baseContentsAdapter = (BaseContentsAdapter) this.viewHolderFactories.get(viewType);
        if (baseContentsAdapter != null) {
            baseContentsAdapter.bindItem(this.items, position, holder, this.itemClickListener2, this.sizeChangeCallback, this.layoutChangeCallback, this.errorHandler);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        BaseContentsAdapter baseContentsAdapter = (BaseContentsAdapter) this.viewHolderFactories.get(viewType);
        if (baseContentsAdapter == null) {
            throw new IllegalArgumentException("No such view type");
        }
        return baseContentsAdapter.createViewHolder((RecyclerView) recyclerView);
    }
}
