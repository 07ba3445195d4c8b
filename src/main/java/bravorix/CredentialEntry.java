/*
 * Common fields of an offered credential. Subclasses fix type to the password or public-key
 * string, and option links the entry back to the begin-get option it answers.
 */
package bravorix;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.time.Instant;

/**
 * A saved credential offered for a begin-get option; picking it sends pendingIntent.
 */
public abstract class CredentialEntry {
    public final String type;
    public final CharSequence username;
    public final CharSequence displayName;
    public final CharSequence typeDisplayName;
    public final PendingIntent pendingIntent;
    public final Instant lastUsedTime;
    public final Icon icon;
    /**
     * Held as the base option type, so password entries and public-key entries share this one
     * field.
     */
    public final BeginGetCredentialOption option;

    protected CredentialEntry(String type, CharSequence username, CharSequence displayName, CharSequence typeDisplayName,
            PendingIntent pendingIntent, Instant lastUsedTime, Icon icon, BeginGetCredentialOption option) {
        this.type = type;
        this.username = username;
        this.displayName = displayName;
        this.typeDisplayName = typeDisplayName;
        this.pendingIntent = pendingIntent;
        this.lastUsedTime = lastUsedTime;
        this.icon = icon;
        this.option = option;
    }
}
