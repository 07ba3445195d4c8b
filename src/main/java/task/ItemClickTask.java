/*
 * Each get call builds a fresh DataQueryTask from the stored id and view model and wraps it in a
 * Single, so no task exists before get runs.
 */
package task;

import app.pager.DataQueryTask;

import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;

/** Per subscription, the single that answers a picked account id with its dataset intent. */
public final class ItemClickTask implements Supplier<SingleSource<Object>> {
    public final int itemId;
    public final ShowAllItemViewModelImpl viewModel;

    public ItemClickTask(int itemId, ShowAllItemViewModelImpl viewModel) {
        this.itemId = itemId;
        this.viewModel = viewModel;
    }

    @Override
    public SingleSource<Object> get() {
        DataQueryTask task = new DataQueryTask(itemId, viewModel);
        // The task answers through the emitter's onSuccess, so the Single succeeds with whatever
        // reply the task hands back.
        return Single.create(emitter -> task.replyWithDataset(emitter::onSuccess));
    }
}
