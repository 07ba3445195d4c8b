/*
 * Password credential entry that fixes type to the framework password string. It accepts only a
 * BeginGetPasswordOption, which the base class stores as its option.
 */
package bravorix;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.time.Instant;

public final class PasswordCredentialEntry extends CredentialEntry {
    public PasswordCredentialEntry(CharSequence username, CharSequence displayName, CharSequence typeDisplayName,
            PendingIntent pendingIntent, Instant lastUsedTime, Icon icon, BeginGetPasswordOption option) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", username, displayName, typeDisplayName, pendingIntent,
                lastUsedTime, icon, option);
    }
}
