package emitter;

/** Receives the value a SubscribeHandler produces. */
public interface ResultEmitter {
    void emit(Object value);
}
