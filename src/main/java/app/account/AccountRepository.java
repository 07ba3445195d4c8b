package app.account;

import app.lifecycle.LifecycleEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The plug-in's lifecycle as a stream: dispatch publishes a step, and each subscriber first gets
 * the latest step, then every later one.
 */
public final class AccountRepository extends Observable<LifecycleEvent> {
    private final BehaviorSubject<LifecycleEvent> events;

    public AccountRepository(LifecycleEvent first) {
        this.events = BehaviorSubject.createDefault(first);
    }

    public final void dispatch(LifecycleEvent event) {
        events.onNext(event);
    }

    /** Ends the stream: subscribers complete. */
    public final void close() {
        events.onComplete();
    }

    @Override
    protected void subscribeActual(Observer<? super LifecycleEvent> observer) {
        events.subscribe(observer);
    }
}
