package widget;

/**
 * A clickable item that runs its action.
 */
public final class ActionItem {
    public final Runnable action;

    public ActionItem(Runnable action) {
        this.action = action;
    }

    public void performAction() {
        action.run();
    }
}
