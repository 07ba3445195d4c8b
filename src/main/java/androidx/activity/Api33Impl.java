/*
 * Static helpers for calls that only exist from API 33. Two read a credential request extra out of
 * an Intent by its typed key, two register a back callback with the dispatcher, and one sets a
 * TextView's line-break word style.
 */
package androidx.activity;

import android.content.Intent;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import ui.compat.BackInvokedForwarder;

public abstract class Api33Impl {
    public static Object h(Intent intent, Class cls) {
        // Uses the typed getParcelableExtra overload, so the result is null when the key is absent
        // or holds another type.
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", cls);
    }

    public static Object q(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", cls);
    }

    public static void r(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // 1000000 is the platform's overlay priority, so this callback is asked before callbacks
        // at the default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, onBackInvokedCallback);
    }

    public static void o(OnBackInvokedDispatcher onBackInvokedDispatcher, BackInvokedForwarder backInvokedForwarder) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backInvokedForwarder);
    }

    public static void l(TextView textView) {
        textView.setLineBreakWordStyle(1);
    }
}
