/*
 * Forwards a dialog's dismissal, however it happens, to a() on the SpassFingerprint.c_2 given at
 * construction.
 */
package com.samsung.android.sdk.pass;

import android.content.DialogInterface;

final class a_2 implements DialogInterface.OnDismissListener {
    private final SpassFingerprint.c_2 a;

    public a_2(SpassFingerprint.c_2 holder) {
        this.a = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.a.a();
    }
}
