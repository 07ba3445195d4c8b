package r8;

/**
 * The boxed result of a suspend call that returns Kotlin's Result (kotlin.Result cannot be boxed from
 * Java): a holds the value.
 */
public final class BoxedResult {
   public final Object a;

   public BoxedResult(Object a) {
      this.a = a;
   }
}
