package app.autofill;

/**
 * Marks the singleton component as the save-dialog receiver's injector.
 */
public interface ComponentProvider {
}
