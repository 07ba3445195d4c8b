package dorronia.model;

/**
 * The last row of a tab: its add button title and the vault action it opens.
 */
public final class PendingAction extends PayloadBase {
    public final String name;
    public final String action;

    public PendingAction(String name, String action) {
        super(0, -1);
        this.name = name;
        this.action = action;
    }
}
