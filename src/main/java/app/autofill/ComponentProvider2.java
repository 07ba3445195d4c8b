package app.autofill;

/**
 * Marks the singleton component as the OTP receiver's injector.
 */
public interface ComponentProvider2 {
}
