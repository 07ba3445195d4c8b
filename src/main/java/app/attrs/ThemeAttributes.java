/*
 * Holds one fixed array of integer attribute identifiers as a shared static constant.
 */
package app.attrs;

public abstract class ThemeAttributes {

    public static final int[] attributeIds = new int[]{2130968749, 2130968751, 2130968753, 2130968755, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762};
}
