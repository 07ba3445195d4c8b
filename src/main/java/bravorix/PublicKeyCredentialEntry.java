/*
 * Public-key credential entry with the androidx type string, tied to a
 * BeginGetPublicKeyCredentialOption.
 */
package bravorix;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.time.Instant;

public final class PublicKeyCredentialEntry extends CredentialEntry {
    public PublicKeyCredentialEntry(CharSequence username, CharSequence displayName, CharSequence typeDisplayName,
            PendingIntent pendingIntent, Icon icon, Instant lastUsedTime, BeginGetPublicKeyCredentialOption option) {
        // This constructor takes icon before lastUsedTime, but the base constructor takes
        // lastUsedTime first, so the call passes them in swapped order.
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", username, displayName, typeDisplayName, pendingIntent,
                lastUsedTime, icon, option);
    }
}
