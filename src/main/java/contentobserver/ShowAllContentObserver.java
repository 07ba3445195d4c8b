/*
 * Re-runs the account list load on every content change: onChange takes the presenter stream from
 * the activity's view model, runs it on the IO scheduler and delivers the outcome on the main
 * thread. The subscription joins the activity's disposables so it ends with them. The Handler
 * passed in decides which thread onChange itself runs on.
 */
package contentobserver;

import android.database.ContentObserver;
import android.os.Handler;

import accountlist.ShowAllItemCallback;

import app.talrotix.FunctionAdapter;

import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Reloads the account list when the saved sign-ins change (for example after a delete). */
public final class ShowAllContentObserver extends ContentObserver {
    public final ShowAllItemListActivity activity;
    public final int kind;

    public ShowAllContentObserver(ShowAllItemListActivity activity, Handler handler, int kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so each notification reloads; the first callback gets the result
        // and the second gets the error.
        activity.getDisposables().add(activity.getViewModel().getPresenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FunctionAdapter(21, new ShowAllItemCallback(activity, 0)),
                        new FunctionAdapter(22, new ShowAllItemCallback(activity, 1))));
    }
}
