package androidx.recyclerview.widget;

/**
 * Stands in for the SESL RecyclerView's (a device widget library) long-press multi-selection
 * listener: told of each row a drag passes over after a long press.
 */
public interface s1_2 {
    void a(int position, long itemId);
}
