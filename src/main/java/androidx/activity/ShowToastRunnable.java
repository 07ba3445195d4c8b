/*
 * Holds a context and a message so that running it later, for example after posting it to a
 * main-thread handler, shows the message as a short toast.
 */
package androidx.activity;

import android.content.Context;
import android.widget.Toast;

/** Shows a message as a short toast when run. */
public final class ShowToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ShowToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
