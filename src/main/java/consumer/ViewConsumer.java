package consumer;

/** One step applied to a value: a touch delegate while it is being built, or a dialog's button panel. */
public interface ViewConsumer<T> {
    void accept(T value);
}
