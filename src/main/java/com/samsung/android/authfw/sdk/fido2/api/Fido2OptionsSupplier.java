/*
 * Defers a FIDO2 pending-intent fetch without flags until get() is called, passing the captured
 * client and options to a static Fido2ApiClient fetch method. Here type 0 selects sign with
 * request options, and any other type selects register with creation options.
 */
package com.samsung.android.authfw.sdk.fido2.api;

import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialCreationOptions;
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRequestOptions;

import java.util.function.Supplier;

/**
 * Supplies the result of a FIDO2 sign (type 0) or register (any other type) call on a {@link Fido2ApiClient}.
 */
public final class Fido2OptionsSupplier implements Supplier {
    public final Fido2ApiClient client;
    public final Object options;
    public final int type;

    public Fido2OptionsSupplier(Fido2ApiClient client, Object options, int type) {
        this.type = type;
        this.client = client;
        this.options = options;
    }

    @Override
    public final Object get() {
        // If the options are the other kind for this type, the cast throws ClassCastException.
        switch (type) {
            case 0 : {
                return Fido2ApiClient.fetchSignPendingIntent(client, (PublicKeyCredentialRequestOptions) options);
            }
            default : {
                return Fido2ApiClient.fetchRegisterPendingIntent(client, (PublicKeyCredentialCreationOptions) options);
            }
        }
    }
}
