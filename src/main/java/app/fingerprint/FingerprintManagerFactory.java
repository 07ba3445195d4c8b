/*
 * A Kotlin function reference to the FingerprintAuthenticator(Context) constructor; invoke casts
 * its argument to Context and returns a new authenticator on each call.
 */
package app.fingerprint;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FingerprintManagerFactory extends FunctionReferenceImpl implements Function1 {
    public static final FingerprintManagerFactory INSTANCE = new FingerprintManagerFactory();

    public FingerprintManagerFactory() {
        super(1, FingerprintAuthenticator.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public final Object invoke(Object p1) {
        Context context = (Context) p1;
        return new FingerprintAuthenticator(context);
    }
}
