package helper;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings screen that enrols a fingerprint, started from the keyboard's dialog (no activity
 * task of its own, so in a new task).
 */
public final class ViewBackgroundHelper {

    public static Intent createIntent(Context context) {
        return new Intent(Settings.ACTION_FINGERPRINT_ENROLL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The vault's screen for the given action (e.g. add a sign-in), opened from the keyboard board. */
    public static Intent buildIntent(Context context, String action) {
        return new Intent(action).putExtra("request_From", "TalroTixPlugin");
    }
}
