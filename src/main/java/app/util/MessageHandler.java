/*
 * Posts a runnable built from the context and message to a shared EventHandler, which is created
 * on the first call and reused afterwards.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import app.ipc.EventHandler;

public abstract class MessageHandler extends Handler {
    public static EventHandler handler;

    public static void showMessage(Context context, String message) {
        if (handler == null) {
            handler = new EventHandler();
        }
        final Handler handler = MessageHandler.handler;
        handler.post(new androidx.activity.ShowToastRunnable(context, message));
    }
}
