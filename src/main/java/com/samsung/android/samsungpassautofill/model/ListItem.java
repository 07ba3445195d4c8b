/*
 * Base of list rows: keeps a fixed id and leaves the row type to each subclass.
 */
package com.samsung.android.samsungpassautofill.model;

public abstract class ListItem {
    public final int id;

    public ListItem(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public abstract int getType();
}
