/*
 * Holds one shared, initially empty SparseArray as a public static field.
 */
package app.util;

import android.util.SparseArray;

public abstract class SparseStore {
    public static final SparseArray sparseArray = new SparseArray();

    static {
        new SparseArray();
        new SparseArray();
    }
}
