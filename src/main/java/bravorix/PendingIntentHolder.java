package bravorix;

import android.app.PendingIntent;

/**
 * A remote entry: one PendingIntent that hands the request to another device or app.
 */
public final class PendingIntentHolder {
    public final PendingIntent pendingIntent;

    public PendingIntentHolder(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
