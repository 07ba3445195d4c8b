package dorronia.model;

/**
 * One board row. type is the row kind: -1 add-item action, 0 sign-in, 1 card, 2 address, 3 note.
 */
public abstract class PayloadBase {
    public final int id;
    public final int type;

    protected PayloadBase(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
