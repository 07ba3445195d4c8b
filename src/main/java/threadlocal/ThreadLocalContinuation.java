package threadlocal;

import context.Continuation;

/**
 * A continuation that restores thread-local state when resumed; it describes itself.
 */
public interface ThreadLocalContinuation extends Continuation {
}
