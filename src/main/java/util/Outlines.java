package util;

import context.Element;

/** Shared casts of the coroutine-context code. */
public final class Outlines {
    /** The thread state as the context element it stands for. */
    public static Element asThreadContextElement(Object state) {
        return (Element) state;
    }
}
