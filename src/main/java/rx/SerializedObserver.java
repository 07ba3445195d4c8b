/*
 * Serializes the signals of one upstream source so the wrapped Observer receives onNext, onError
 * and onComplete one at a time, even when they arrive from several threads. A caller that finds no
 * delivery in progress takes the emitting flag under the monitor and calls downstream itself.
 * Callers that find the flag set add their signal to the queue and return. The thread that emitted
 * an item through onNext then drains queued batches until the queue is empty or a terminal signal
 * is delivered. The volatile done flag allows an early exit without the lock and is checked again
 * under it.
 */
package rx;

import androidx.activity.result.LinkedArrayQueue;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import notification.ErrorNotification;
import notification.Notification;

public final class SerializedObserver implements Observer, Disposable {
   /**
    * Set once by onSubscribe; dispose and isDisposed dereference it, so they throw a
    * NullPointerException if called before a subscription arrives.
    */
   public Disposable upstream;
   public boolean emitting;
   /**
    * Created on first need and detached as one whole batch by the draining thread, which then sets
    * the field back to null.
    */
   public LinkedArrayQueue queue;
   public volatile boolean done;
   public final Observer downstream;

   public SerializedObserver(Observer actual) {
      this.downstream = actual;
   }

   @Override
   public final void dispose() {
      this.upstream.dispose();
   }

   @Override
   public final boolean isDisposed() {
      return this.upstream.isDisposed();
   }

   @Override
   public final void onSubscribe(Disposable d) {
      if (DisposableHelper.validate(this.upstream, d)) {
         this.upstream = d;
         this.downstream.onSubscribe(this);
      }
   }

   @Override
   public final void onComplete() {
      if (this.done) {
         return;
      }
      synchronized (this) {
         if (this.done) {
            return;
         }
         // Another thread is delivering; it emits the queued completion when it drains.
         if (this.emitting) {
            LinkedArrayQueue q = this.queue;
            if (q == null) {
               q = new LinkedArrayQueue(0);
               this.queue = q;
            }
            q.a(Notification.COMPLETE);
            return;
         }
         this.done = true;
         this.emitting = true;
      }
      this.downstream.onComplete();
   }

   @Override
   public final void onNext(Object t) {
      if (this.done) {
         return;
      }
      if (t == null) {
         this.upstream.dispose();
         this.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
         return;
      }
      synchronized (this) {
         if (this.done) {
            return;
         }
         if (this.emitting) {
            LinkedArrayQueue q = this.queue;
            if (q == null) {
               q = new LinkedArrayQueue(0);
               this.queue = q;
            }
            q.a(t);
            return;
         }
         this.emitting = true;
      }
      this.downstream.onNext(t);

      // Each pass takes the whole queue under the lock and replays it outside, so downstream is
      // never called while the monitor is held.
      boolean terminated;
      do {
         LinkedArrayQueue q;
         synchronized (this) {
            q = this.queue;
            // Clearing emitting in the same locked block as the empty check means a concurrent
            // producer either queues before this check or finds emitting false and delivers
            // itself.
            if (q == null) {
               this.emitting = false;
               return;
            }
            this.queue = null;
         }
         Observer actual = this.downstream;
         // queued items sit in linked arrays; the slot after the last item points to the next array
         Object[] array = (Object[]) q.c;
         int capacity = q.a;
         terminated = false;
         drain:
         while (array != null) {
            for (int i = 0; i < capacity; i++) {
               Object item = array[i];
               if (item == null) {
                  break;
               }
               // For a batch holding item a then COMPLETE, downstream sees onNext(a) then
               // onComplete, and emitting stays true so nothing else is delivered.
               if (item == Notification.COMPLETE) {
                  actual.onComplete();
                  terminated = true;
                  break drain;
               } else if (!(item instanceof ErrorNotification)) {
                  actual.onNext(item);
               } else {
                  actual.onError(((ErrorNotification) item).error);
                  terminated = true;
                  break drain;
               }
            }
            array = (Object[]) array[capacity];
         }
      } while (!terminated);
   }

   @Override
   public final void onError(Throwable t) {
      if (this.done) {
         RxJavaPlugins.onError(t);
         return;
      }
      boolean reportError;
      synchronized (this) {
         reportError = true;
         if (!this.done) {
            // done is set now so later signals are rejected, while the draining thread delivers
            // the error.
            if (this.emitting) {
               this.done = true;
               LinkedArrayQueue q = this.queue;
               if (q == null) {
                  q = new LinkedArrayQueue(0);
                  this.queue = q;
               }
               // the error replaces the first queued entry so it is delivered first
               ((Object[]) q.c)[0] = new ErrorNotification(t);
               return;
            }
            this.done = true;
            this.emitting = true;
            reportError = false;
         }
      }

      // reportError is still true only when done was already set inside the lock, so the error
      // goes to the global handler rather than downstream.
      if (reportError) {
         RxJavaPlugins.onError(t);
         return;
      }
      this.downstream.onError(t);
   }
}
