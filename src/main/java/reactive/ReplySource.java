package reactive;

import emitter.Emitter;

/** Answers one request through the emitter. */
public interface ReplySource {
    void replyWithDataset(Emitter event);
}
