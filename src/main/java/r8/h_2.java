package r8;

/**
 * The boxed result of a suspend call that returns Kotlin's Result (kotlin.Result cannot be boxed from
 * Java): a holds the value.
 */
public final class h_2 {
   public final Object a;

   public h_2(Object a) {
      this.a = a;
   }
}
