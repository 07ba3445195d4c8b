package app.autofill;

/**
 * The singleton component as AutofillHelper's entry point (it hands out the AutofillRepo).
 */
public interface CompatBase {
}
