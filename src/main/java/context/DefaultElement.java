package context;

public interface DefaultElement extends Element {
    /**
     * Always 0, set once from initDefaultValue.
     */
    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }
}
