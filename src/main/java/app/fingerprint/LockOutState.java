/*
 * Holds the shared state of the fingerprint lockout countdown, which LockOutTimer reads and
 * writes.
 */
package app.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import android.view.ContextThemeWrapper;

public final class LockOutState {
    public final String tag;
    public final String storageName;
    public final String deadlineKey;

    public final Context context;

    /**
     * prefs, timer and lockOutListener are assigned outside this class. LockOutTimer uses all
     * three on each tick, and timer must point to that timer itself.
     */
    public SharedPreferences prefs;
    public LockOutTimer timer;
    public LockOutHolder lockOutListener;

    public LockOutState(final ContextThemeWrapper context) {
        this.context = context;
        this.tag = LockOutState.class.getSimpleName();
        this.storageName = "fingerprint_lockout_timer_count_storage";
        this.deadlineKey = "timer_deadline_left";
    }

}
