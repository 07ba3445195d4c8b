package state;

/** Holds the search screen's current query across restarts; start() begins with an empty query. */
public final class ResultHolder {
    public Object value;

    public void start() {
        if (value == null) {
            value = "";
        }
    }
}
