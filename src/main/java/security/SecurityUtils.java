package security;

import android.content.Context;
import android.os.StrictMode;

/**
 * After an unlock the matching items are read and decrypted on the main thread: the thread policy
 * is widened so that those provider reads and writes are allowed.
 */
public final class SecurityUtils {

    public static void allowProcessing(Context context) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                .permitDiskReads().permitDiskWrites().build());
    }
}
