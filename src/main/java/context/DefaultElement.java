package context;

public interface DefaultElement extends Element {
    /**
     * The key this element is stored under; a combined context keeps it at the head.
     */
    Key KEY = new Key() {
    };

    /**
     * Always 0, set once from initDefaultValue.
     */
    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }
}
