/*
 * Holder with final fields for an action's title, subtitle and PendingIntent;
 * BeginGetCredentialResponse lists these as its actions.
 */
package bravorix;

import android.app.PendingIntent;

public final class ActionEntry {
    public final CharSequence title;
    public final PendingIntent pendingIntent;
    public final CharSequence subtitle;

    public ActionEntry(CharSequence title, PendingIntent pendingIntent, CharSequence subtitle) {
        this.title = title;
        this.pendingIntent = pendingIntent;
        this.subtitle = subtitle;
    }
}
