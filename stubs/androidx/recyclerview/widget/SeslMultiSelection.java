package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Stands in for the SESL RecyclerView's (a device widget library) long-press multi-selection,
 * which the stock RecyclerView lacks: once a long press has marked the list pressed, a drag reports
 * each row it enters (adapter position and item id) to the listener until the finger lifts.
 */
public final class SeslMultiSelection implements RecyclerView.OnItemTouchListener {
    private static final WeakHashMap<RecyclerView, SeslMultiSelection> LISTS = new WeakHashMap<>();

    public boolean enabled;
    public boolean pressed;
    public s1_2 listener;
    private int lastPosition = RecyclerView.NO_POSITION;

    /** The list's multi-selection, attached to it on first use. */
    public static SeslMultiSelection of(RecyclerView list) {
        SeslMultiSelection selection = LISTS.get(list);
        if (selection == null) {
            selection = new SeslMultiSelection();
            LISTS.put(list, selection);
            list.addOnItemTouchListener(selection);
        }
        return selection;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            lastPosition = RecyclerView.NO_POSITION;
        } else if (action == MotionEvent.ACTION_MOVE && enabled && pressed && listener != null) {
            View child = list.findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                lastPosition = position;
                listener.a(position, list.getAdapter().getItemId(position));
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView list, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
