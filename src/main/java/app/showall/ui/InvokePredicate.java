/*
 * Adapts q0_2.e to Predicate by casting its result to Boolean.
 */
package app.showall.ui;

import androidx.lifecycle.q0_2;

import java.util.function.Predicate;

public final class InvokePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return (Boolean) q0_2.e.invoke(obj);
    }
}
