package emitter;

/** Receives the value a ReplySource produces. */
public interface Emitter {
    void onNext(Object value);
}
