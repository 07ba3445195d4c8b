package resources;

/**
 * Attribute sets read from layout XML.
 */
public final class Styleables {
    /** A child's layout gravity. */
    public static final int[] layoutParams = {android.R.attr.layout_gravity};
}
