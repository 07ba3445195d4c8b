/*
 * Handler subclass that only adds constructors; the no-argument one binds to the main looper, not
 * the calling thread's.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class EventHandler extends Handler {
   public EventHandler(Looper looper) {
      super(looper);
   }

   public EventHandler(Looper looper, Callback callback) {
      super(looper, callback);
   }

   public EventHandler() {
      super(Looper.getMainLooper());
   }
}
