/*
 * Holds a static WeakReference slot, initially null, and a shared lock object.
 */
package cynovel;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHolder {
    public static WeakReference instance;
    public static final Object lock = new Object();

}
