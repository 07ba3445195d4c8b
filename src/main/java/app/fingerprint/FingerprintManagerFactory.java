package app.fingerprint;

import android.content.Context;

import app.function.UnaryFunction;
import app.reflect.ReferenceFunction;

/**
 * A function object that builds a FingerprintAuthenticator from a Context.
 */
public final class FingerprintManagerFactory extends ReferenceFunction implements UnaryFunction {
    public static final FingerprintManagerFactory INSTANCE = new FingerprintManagerFactory();

    public FingerprintManagerFactory() {
        // The descriptor names the constructor that takes a single Context.
        super(1, FingerprintAuthenticator.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a Context, or the cast throws ClassCastException.
        Context context = (Context) p1;
        return new FingerprintAuthenticator(context);
    }
}
