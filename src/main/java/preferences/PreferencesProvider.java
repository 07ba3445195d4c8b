package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences (autofill policy cache, last fill request time ...).
 */
public final class PreferencesProvider {
    private PreferencesProvider() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
