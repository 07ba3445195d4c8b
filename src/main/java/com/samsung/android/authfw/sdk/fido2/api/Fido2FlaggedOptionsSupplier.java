/*
 * Defers a FIDO2 pending-intent fetch with flags until get() is called. The constructor captures
 * the client, the options, the flags and a type selector, and get() passes them to a static
 * Fido2ApiClient fetch method. Type 0 casts the options to creation options for the register
 * fetch. Any other type casts them to request options for the sign fetch.
 */
package com.samsung.android.authfw.sdk.fido2.api;

import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialCreationOptions;
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRequestOptions;

import java.util.function.Supplier;

/**
 * Supplies the result of a FIDO2 register (type 0) or sign (any other type) call with flags on a
 * {@link Fido2ApiClient}.
 */
public final class Fido2FlaggedOptionsSupplier implements Supplier {
    public final Fido2ApiClient client;
    public final Object options;
    public final int flags;
    public final int type;

    public Fido2FlaggedOptionsSupplier(Fido2ApiClient client, Object options, int flags, int type) {
        this.type = type;
        this.client = client;
        this.options = options;
        this.flags = flags;
    }

    @Override
    public final Object get() {
        // The options object must be the kind this type expects, or the cast below throws
        // ClassCastException.
        switch (type) {
            case 0 : {
                return Fido2ApiClient.fetchRegisterPendingIntentWithStage(
                        client, (PublicKeyCredentialCreationOptions) options, flags);
            }
            default : {
                return Fido2ApiClient.fetchSignPendingIntentWithStage(
                        client, (PublicKeyCredentialRequestOptions) options, flags);
            }
        }
    }
}
