/*
 * Runs as a resumable state machine. label 0 starts the server call with the callback's url and
 * the package array; label 1 means it is resuming with the reply. The reply list, with the helper,
 * then goes to a new UpdateCheckResultHandler, which runs within this same continuation.
 */
package app.update;

import android.util.Log;

import events.AutofillEvent;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The update check launched by UpdateManager.checkUpdate: asks the server about every
 * "package@versionCode" entry, then hands the replies to UpdateCheckResultHandler. A failed check is
 * only logged.
 */
public final class CheckUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AutofillEvent callback;
   public final List packageList;
   public final UpdateManagerHelper handler;
   /**
    * 0 before the first step and 1 once the server call has started, so a resume takes the else
    * branch.
    */
   public int label;

   public CheckUpdateCoroutine(AutofillEvent callback, List packageList, UpdateManagerHelper handler, Continuation completion) {
      super(2, completion);
      this.callback = callback;
      this.packageList = packageList;
      this.handler = handler;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each launch gets a fresh copy with the same captured values and label back at 0.
      return new CheckUpdateCoroutine(this.callback, this.packageList, this.handler, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CheckUpdateCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // Rethrows a failure delivered on resume, which the catch below then logs.
         ResultKt.throwOnFailure(result);
         if (this.label == 0) {
            this.label = 1;
            // toArray with a zero-length array returns a String[] sized to the list, so an empty
            // list sends an empty array.
            String[] appIds = (String[]) this.packageList.toArray(new String[0]);
            result = this.callback.checkUpdate(this.callback.url, appIds, this);
            // If the call suspends, the marker goes back at once and this method runs again later
            // with the reply.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
         } else {
            // On resume the reply list is read out of the value passed back in.
            result = ((r8.BoxedResult) result).a;
         }

         new UpdateCheckResultHandler((List) result, this.handler, null).invoke(null, this);
      } catch (Exception e) {
         Log.e("[SPAF]UpdateManager", "checkUpdate failed : " + e);
      }

      return Unit.INSTANCE;
   }
}
