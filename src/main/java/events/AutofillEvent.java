package events;

import app.update.UpdateCheckContinuation;
import app.update.UpdateCheckRequest;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The store's update-check client. The code holds no server address: it is the setting
 * "spaf.update.url" (a system property), which runs point at a server on this machine.
 */
public final class AutofillEvent {
   public final String url = System.getProperty("spaf.update.url", "");
   public final int connectTimeout = 5000;
   public final int readTimeout = 10000;

   /**
    * Suspends while UpdateCheckRequest runs on the IO dispatcher; returns the AppUpdateInfo list
    * (the value of the boxed result).
    */
   public final Object checkUpdate(String url, String[] appIds, Continuation completion) {
      UpdateCheckContinuation continuation;
      if (completion instanceof UpdateCheckContinuation && (((UpdateCheckContinuation) completion).label & Integer.MIN_VALUE) != 0) {
         continuation = (UpdateCheckContinuation) completion;
         continuation.label -= Integer.MIN_VALUE;
      } else {
         continuation = new UpdateCheckContinuation(this, completion);
      }

      Object result = continuation.result;
      ResultKt.throwOnFailure(result);
      if (continuation.label == 0) {
         continuation.label = 1;
         result = BuildersKt.withContext(Dispatchers.getIO(), new UpdateCheckRequest(url, this, appIds, null), continuation);
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }
      }

      return ((r8.BoxedResult) result).a;
   }
}
