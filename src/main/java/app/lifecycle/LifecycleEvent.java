package app.lifecycle;

/** The keyboard plug-in's lifecycle steps, in the order the host drives them. */
public enum LifecycleEvent {
    CREATE, START, FINISH, BIND, UNBIND, DESTROY
}
