package com.samsung.android.authfw.pass.authenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the authfw app's faceprint result listener interface (a host's binder interface,
 * not served by a registry). Only the binder plumbing the app's IFaceprintManager uses is here.
 */
public interface IFaceprintAuthenticateListener extends IInterface {
    String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener";

    abstract class Stub extends Binder implements IFaceprintAuthenticateListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFaceprintAuthenticateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFaceprintAuthenticateListener) {
                return (IFaceprintAuthenticateListener) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
