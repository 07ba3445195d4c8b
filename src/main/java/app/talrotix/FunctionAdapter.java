/*
 * Adapts a Kotlin Function1 to the RxJava 3 Function, Predicate and Consumer interfaces and to the
 * Play services OnSuccessListener, so one lambda can be handed to operators such as flatMap,
 * filter or subscribe and to task success callbacks. Each method passes its one argument straight
 * to the function and differs only in how it treats the result: test unboxes it as a Boolean,
 * apply returns it as an ObservableSource, and accept and onSuccess drop it. Both fields are final
 * and set only in the constructor.
 */
package app.talrotix;

import kotlin.jvm.functions.Function1;

import com.samsung.android.samsungpassautofill.spass.SmsPermissionActivity;
import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;

import pages.PageDefaults;

import common.Preconditions2;

import io.reactivex.rxjava3.core.ObservableSource;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Wraps one Function1 so it can serve as mapper, filter, action and result listener.
 * switching_field picks a case, but every case behaves the same way. Some cases first read an
 * unrelated static field, and the result does not depend on it. A null function fails the check
 * before it is invoked.
 */
public final class FunctionAdapter implements Function, Predicate, Consumer, OnSuccessListener {
    /**
     * Only chooses a switch arm, and the arms match, so any int works with any method; values with
     * no arm, such as 13, 16 or 25, take the default arm.
     */
    public final int switching_field;
    /**
     * Invoked once per interface call with the incoming object, synchronously on the caller's
     * thread.
     */
    public final Function1 function;

    /**
     * Stores both arguments as given; a null function is accepted at this point.
     */
    public FunctionAdapter(int i, Function1 function) {
        this.switching_field = i;
        this.function = function;
    }

    /**
     * As an RxJava Predicate, true keeps the item and false drops it. The result is cast to
     * Boolean, so a non-Boolean result throws ClassCastException and a null result throws
     * NullPointerException when unboxed.
     */
    @Override
    public boolean test(Object obj) {
        Function1 function = this.function;
        switch (this.switching_field) {
            // Case 7 and the default arm are identical, so either value works for a filter.
            case 7:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
            default:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                return ((Boolean) function.invoke(obj)).booleanValue();
        }
    }

    /**
     * As an RxJava Consumer, for example an onNext or onError callback, the function's return
     * value is discarded and anything it throws reaches the caller uncaught.
     */
    @Override
    public void accept(Object obj) {
        Function1 function = this.function;
        switch (this.switching_field) {
            case 0:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 1:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 2:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 3:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 4:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 5:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 6:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 8:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 9:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 10:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 11:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 14:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            case 17: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 18: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 19: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 20: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 21: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 22: {
                int defaultMode = ShowAllItemListActivity.defaultMode;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 23: {
                int defaultIndex = PageDefaults.defaultIndex;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 24: {
                int defaultIndex = PageDefaults.defaultIndex;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 26:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            // Reached by 7, 12, 13, 15, 16, 25, values above 26 and negative values, with the same
            // effect as every listed arm.
            default:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }

    /**
     * Called by a successful Play services Task with its result; the function's return value is
     * discarded and an exception from it is not caught here.
     */
    @Override
    public void onSuccess(Object obj) {
        Function1 function = this.function;
        switch (this.switching_field) {
            case 15: {
                SmsPermissionActivity.Companion companion = SmsPermissionActivity.Companion;
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            // Any value other than 15 lands here with identical behavior.
            default:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }

    /**
     * The function must return an ObservableSource or null. Any other type throws ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        // The cast is checked only when the result comes back, so a wrong type fails inside the
        // RxJava operator that called apply, which reports the error downstream.
        Function1 function = this.function;
        switch (this.switching_field) {
            case 12:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
            default:
                Preconditions2.checkParameterNotNull(function, "$tmp0");
                return (ObservableSource) function.invoke(obj);
        }
    }
}
