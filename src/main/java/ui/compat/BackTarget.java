package ui.compat;

/**
 * What a back gesture is handed to.
 */
public interface BackTarget {
    void handleBackInvoked();
}
