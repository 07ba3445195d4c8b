package androidx.activity.result;

/**
 * A queue that only grows: values fill arrays of a fixed capacity (a), each array's last slot
 * linking to the next one; c is the first array.
 */
public final class LinkedArrayQueue {
    public final int a;
    public final Object[] c;
    private Object[] tail;
    private int offset;

    public LinkedArrayQueue(int kind) {
        this.a = 4;
        this.c = new Object[a + 1];
        this.tail = c;
    }

    /** Appends value. */
    public void a(Object value) {
        if (offset == a) {
            Object[] next = new Object[a + 1];
            tail[a] = next;
            tail = next;
            offset = 0;
        }
        tail[offset++] = value;
    }
}
