package androidx.appcompat.widget;

/** Builder of an options value: flag b (false until set) and name c. */
public class b0_2 {
    public Object b = Boolean.FALSE;
    public Object c;

    public b0_2(int kind) {
    }

    public b0_2(android.view.View view) { this(0, view, new java.util.ArrayDeque()); }

    public b0_2(int kind, Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
