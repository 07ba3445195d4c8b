/*
 * Turns a SubscribeHandler into an RxJava Single: each subscription runs the handler afresh
 * through Single.create, whose emitter passes the first value to the observer.
 */
package search;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import reactive.SubscribeHandler;

/** A single whose value the handler emits, once per subscription. */
public final class SearchAdapter extends Single<Object> {
    public final SubscribeHandler handler;

    public SearchAdapter(SubscribeHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        // Disposal and late or repeated values follow the rules of the Single.create emitter.
        Single.create(emitter -> handler.subscribe(emitter::onSuccess)).subscribe(observer);
    }
}
