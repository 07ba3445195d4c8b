/*
 * Implements RxJava Action, Function, Predicate and Consumer in one class, with the kind field
 * choosing the behaviour. It also holds static index checks and a shared single-thread executor.
 * The no-arg constructor, used by getInstance, sets kind 3 and replaces the static executor, so
 * schedule works only after that constructor has run. apply returns its input, run does nothing,
 * and test is false only for kind 8.
 */
package app.showall.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import app.request.ConstantNames;
import common.Preconditions2;
import task.NamedThreadFactory;
import task.PrioritizedTask;

public final class MultiFunction implements Action, Function, Predicate, Consumer {
    public int kind;

    public static ExecutorService executor;
    public static MultiFunction instance;

    public MultiFunction(int i) {
        this.kind = i;
    }

    /**
     * Keeps only the listed kinds; any other becomes 0, and i2 is ignored. For example, new
     * MultiFunction(5, 0) gets kind 0.
     */
    public MultiFunction(int i, int i2) {
        this.kind = i;

        switch (i) {
            case 1:
            case 2:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 29:
                break;
            default:
                this.kind = 0;
        }
    }

    public MultiFunction() {
        this.kind = 3;
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    }

    /**
     * A valid element index lies in [0, size): index 3 with size 3 throws.
     */
    public static void checkElementIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + i2);
        }
    }

    /**
     * A position may equal size: index 3 with size 3 passes.
     */
    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + i2);
        }
    }

    /**
     * A bad bound gives IndexOutOfBoundsException, and a reversed range gives
     * IllegalArgumentException. For example, (2, 1, 5) passes the first check and fails the
     * second.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 > i3) {
            throw new IndexOutOfBoundsException("fromIndex: " + i + ", toIndex: " + i2 + ", size: " + i3);
        }
        if (i > i2) {
            throw new IllegalArgumentException("fromIndex: " + i + " > toIndex: " + i2);
        }
    }

    /**
     * The instance is created lazily on the first call and reused afterwards.
     */
    public static MultiFunction getInstance() {
        if (instance == null) {
            instance = new MultiFunction();
        }
        return instance;
    }


    @Override
    public final void accept(Object obj) {

        // Kind 5 ignores the value. Kind 10 checks it and then throws NullPointerException through
        // throw null. Every other kind casts the value to Throwable: kind 7 rethrows it unchanged,
        // and the rest wrap it in OnErrorNotImplementedException first.
        switch (this.kind) {
            case 5:
                return;
            case 10:
                ConstantNames.throwIfNotNullObject(obj);
                throw null;
            default:
                Throwable th = (Throwable) obj;
                switch (this.kind) {
                    case 7:
                        Preconditions2.rethrowUnchecked(th);
                        return;
                }
                Preconditions2.rethrowUnchecked(new OnErrorNotImplementedException(th));
                return;
        }
    }

    @Override
    public final Object apply(Object o) {
        return o;
    }

    public final void schedule(PrioritizedTask task) {

        // The task's run is submitted as a Runnable, and the returned Future is discarded.
        executor.submit(task::run);
    }

    @Override
    public final void run() {
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 8:
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only kinds 4, 5 and 9 get named strings; all others use Object's form.
        int i = this.kind;
        if (i == 4) {
            return "EmptyAction";
        }
        if (i != 5) {
            return i != 9 ? super.toString() : "IdentityFunction";
        } else {
            return "EmptyConsumer";
        }
    }
}
