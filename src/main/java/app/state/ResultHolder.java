package app.state;

/**
 * A value that callbacks and lambdas can set after the holder is made.
 */
public final class ResultHolder {
    public Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
