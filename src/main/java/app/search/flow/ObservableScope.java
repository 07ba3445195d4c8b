package app.search.flow;

/**
 * Marks the activity component as an injector of the screens built on BaseAutofillActivity.
 */
public interface ObservableScope {
    void injectBaseAutofillActivity(BaseAutofillActivity activity);
}
