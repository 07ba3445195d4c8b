package pages;

/** The keyboard board's page defaults: the tab index a board opens on. */
public final class PageDefaults {
    public static int defaultIndex;
}
