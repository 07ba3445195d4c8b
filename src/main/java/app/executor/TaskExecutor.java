/*
 * Every task goes to one shared single-thread executor, so tasks run one at a time in the order
 * submitted, never on the caller's thread.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One shared background thread for small tasks. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
