package androidx.activity;

import android.content.Context;
import android.widget.Toast;

/** Shows a message as a short toast when run. */
public final class f_2 implements Runnable {
    public final Context context;
    public final String message;

    public f_2(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
