package app.update;

import autofill.AutofillEvent;

public final class UpdateCheckContinuation extends w8.c_2 {
    public Object result;
    public int label;
    public final AutofillEvent this$0;

    public UpdateCheckContinuation(AutofillEvent autofillEvent, u8.e_2 continuation) {
        super(continuation);
        this.this$0 = autofillEvent;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // By coroutine convention, the sign bit in label marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        Object updateCheck = this.this$0.checkUpdate(null, null, this);
        // The suspension marker passes through unchanged so the caller suspends too.
        return updateCheck == v8.a_2.COROUTINE_SUSPENDED ? updateCheck : new r8.h_2(updateCheck);
    }
}
