package consumer;

import touch.TouchTargetDelegate;

/** One step applied to a touch delegate while it is being built. */
public interface ViewConsumer {
    void accept(TouchTargetDelegate delegate);
}
