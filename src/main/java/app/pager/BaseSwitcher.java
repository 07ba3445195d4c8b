/*
 * Base for a switchable view that is shown as visible or hidden as gone, with reset dropping the
 * Rx subscriptions collected in the controller; subclasses supply the container and the view.
 */
package app.pager;

import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseSwitcher {
    public final CompositeDisposable controller = new CompositeDisposable();

    public abstract FrameLayout getContainer();

    public abstract View getView();

    public final void reset() {
        // clear disposes the held subscriptions and leaves the container usable for new ones.
        controller.clear();
    }

    public final void show() {
        getView().setVisibility(View.VISIBLE);
    }

    public final void hide() {
        getView().setVisibility(View.GONE);
    }
}
