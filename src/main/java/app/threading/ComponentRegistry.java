/*
 * Makes plain unnamed-by-choice threads, whose priority and daemon status come from the creating
 * thread.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;

/** Thread factory of ThreadPoolHolder's pool. */
public final class ComponentRegistry implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
