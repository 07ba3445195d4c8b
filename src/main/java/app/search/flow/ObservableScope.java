package app.search.flow;

/**
 * Marks the activity component as an injector of the search screen.
 */
public interface ObservableScope {
}
