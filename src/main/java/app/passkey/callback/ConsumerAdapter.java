/*
 * Adapts a Kotlin Function1 to java.util.function.Consumer so it can be passed to APIs such as
 * Optional.ifPresent. The type code only picks a switch branch; every branch, including default,
 * passes the stored function to Preconditions2 and then hands it the accepted value unchanged, and
 * the function's return value is discarded.
 */
package app.passkey.callback;

import com.samsung.android.samsungpassautofill.passkey.CreatePasskeyActivity;
import com.samsung.android.samsungpassautofill.passkey.GetPasskeyActivity;

import java.util.function.Consumer;

import common.Preconditions2;

public final class ConsumerAdapter implements Consumer {
    public final int type;
    /**
     * Stored as given; a null function is not checked at construction, only when accept runs.
     */
    public final kotlin.jvm.functions.Function1 function;

    public ConsumerAdapter(int type, kotlin.jvm.functions.Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        kotlin.jvm.functions.Function1 function = this.function;
        // Any type value, not only 0 to 2, reaches the default branch, which behaves like the
        // others.
        switch (i) {
            case 0: {
                int resultCodeNone = CreatePasskeyActivity.RESULT_CODE_NONE;
                Preconditions2.requireNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 1: {
                int resultCodeNone = CreatePasskeyActivity.RESULT_CODE_NONE;
                Preconditions2.requireNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 2: {
                int requestCodeUnused = GetPasskeyActivity.REQUEST_CODE_UNUSED;
                Preconditions2.requireNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            default: {
                int requestCodeUnused = GetPasskeyActivity.REQUEST_CODE_UNUSED;
                Preconditions2.requireNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
        }
    }
}
