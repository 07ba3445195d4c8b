/*
 * Holds a volatile Handler and a lock object, and its constructor creates a four-thread fixed pool
 * using a ComponentRegistry thread factory.
 */
package app.threading;

import android.os.Handler;

import java.util.concurrent.Executors;

public final class ThreadPoolHolder {

    public volatile Handler handler;
    public final Object lock = new Object();

    public ThreadPoolHolder() {
        Executors.newFixedThreadPool(4, new ComponentRegistry());
    }
}
