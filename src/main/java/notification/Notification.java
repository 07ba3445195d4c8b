package notification;

/** The completion signal as it waits in a signal queue. */
public enum Notification {
    COMPLETE
}
