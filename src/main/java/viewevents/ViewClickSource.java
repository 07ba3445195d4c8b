/*
 * Turns a view's clicks into an Observable: each subscription installs a click listener that
 * forwards the clicked view, and disposal clears that listener.
 */
package viewevents;

import android.view.View;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/** Emits each click on the view; disposing removes the click listener. */
public final class ViewClickSource extends Observable<Object> {
    public final View view;

    public ViewClickSource(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // MainThreadDisposable runs onDispose on the main thread, so the listener is removed
        // there.
        MainThreadDisposable disposable = new MainThreadDisposable() {
            @Override
            protected void onDispose() {
                view.setOnClickListener(null);
            }
        };
        observer.onSubscribe(disposable);
        view.setOnClickListener(v -> {
            // Clicks that arrive after disposal but before the listener is cleared are dropped.
            if (!disposable.isDisposed()) {
                observer.onNext(v);
            }
        });
    }
}
