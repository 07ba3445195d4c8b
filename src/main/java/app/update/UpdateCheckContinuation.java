/*
 * Holds the suspended state of a checkUpdate call on an AutofillEvent. When resumed, it records
 * the delivered value, marks label and calls checkUpdate again, passing itself as the
 * continuation.
 */
package app.update;

import events.AutofillEvent;

public final class UpdateCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AutofillEvent this$0;

    public UpdateCheckContinuation(AutofillEvent autofillEvent, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = autofillEvent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label and keeps the lower bits, which checkUpdate can read
        // back from this object.
        this.label |= Integer.MIN_VALUE;
        Object updateCheck = this.this$0.checkUpdate(null, null, this);
        // A suspension marker passes through unchanged; any other result is wrapped in
        // BoxedResult.
        return updateCheck == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? updateCheck : new r8.BoxedResult(updateCheck);
    }
}
