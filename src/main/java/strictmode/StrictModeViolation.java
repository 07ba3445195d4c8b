package strictmode;

/** A fragment strict mode violation, thrown under the death penalty. */
public class StrictModeViolation extends RuntimeException {
    public StrictModeViolation(String message) {
        super(message);
    }
}
