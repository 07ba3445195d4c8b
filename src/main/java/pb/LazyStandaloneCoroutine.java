package pb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

/** A launched coroutine started lazily: the block runs when the job is first started. */
public final class LazyStandaloneCoroutine extends StandaloneCoroutine {
   private final Continuation continuation;

   public LazyStandaloneCoroutine(CoroutineContext context, Function2 block) {
      super(context, false);
      this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
   }

   @Override
   protected void onStart() {
      CancellableKt.startCoroutineCancellable(this.continuation, this);
   }
}
