/*
 * Lazily creates one shared instance that owns a ThreadPoolHolder, using double-checked locking.
 * The volatile field gives a lock-free fast path once set, and the synchronized recheck makes
 * concurrent first callers all receive the same instance.
 */
package app.threading;

public final class Singleton {

    public static volatile Singleton instance;
    public final ThreadPoolHolder state;

    public Singleton() {
        this.state = new ThreadPoolHolder();
    }

    public static Singleton getInstance() {
        Singleton result = instance;
        if (result != null) {
            return result;
        }
        synchronized (Singleton.class) {
            if (instance == null) {
                Singleton singleton = new Singleton();
                instance = singleton;
                result = singleton;
            } else {
                result = instance;
            }
        }
        return result;
    }
}
