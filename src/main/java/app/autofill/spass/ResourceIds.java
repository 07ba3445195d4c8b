/*
 * Holds a single-element int array of resource identifiers as a constant.
 */
package app.autofill.spass;

public abstract class ResourceIds {
    public static final int[] ATTRIBUTES = {2130969464};
}
