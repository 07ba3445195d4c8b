package dorronia.model;

/**
 * A stored note: its title and text.
 */
public final class ItemEntry extends PayloadBase {
    public final String label;
    public final String value;

    public ItemEntry(int id, String label, String value) {
        super(id, 3);
        this.label = label;
        this.value = value;
    }
}
