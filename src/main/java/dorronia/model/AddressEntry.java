package dorronia.model;

/**
 * A stored address: its first line, a short form and the full formatted address.
 */
public final class AddressEntry extends PayloadBase {
    public final String title;
    public final String simpleAddress;
    public final String detail;

    public AddressEntry(String title, String simpleAddress, int id, String detail) {
        super(id, 2);
        this.title = title;
        this.simpleAddress = simpleAddress;
        this.detail = detail;
    }
}
