package androidx.lifecycle;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shared stateless functions of the list screen's streams. */
public final class q0_2 {
    /** Passes a tip status on unchanged. */
    public static final Function1<Object, Object> h = value -> value;
    /** Keeps present values. */
    public static final Function1<Object, Boolean> e = value -> value != null;
    /** Logs a failed tip status stream. */
    /** Lets only the plug-in's finish step through (the keyboard went away). */
    public static final Function1<Object, Boolean> c = event -> event == app.lifecycle.LifecycleEvent.FINISH;
    /** Leaves a board row's text as it is (the main board has no search term to mark). */
    public static final Function1<Object, Unit> d = view -> Unit.INSTANCE;
    public static final Function1<Object, Unit> g = error -> {
        Log.e("[SPAF]ShowAllItemListActivity", "subscribeTipStatus fail: " + error);
        return Unit.INSTANCE;
    };
}
