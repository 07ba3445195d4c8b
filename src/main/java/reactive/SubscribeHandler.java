package reactive;

import emitter.ResultEmitter;

/** Produces a value for one subscriber and hands it to the emitter. */
public interface SubscribeHandler {
    void subscribe(ResultEmitter emitter);
}
