package pb;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * The job of a launched coroutine (kotlinx.coroutines keeps its own one package-private): an
 * uncaught failure goes to the context's exception handler.
 */
public class StandaloneCoroutine extends AbstractCoroutine<Unit> {
   public StandaloneCoroutine(CoroutineContext context, boolean active) {
      super(context, true, active);
   }

   @Override
   protected boolean handleJobException(Throwable exception) {
      CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
      return true;
   }
}
