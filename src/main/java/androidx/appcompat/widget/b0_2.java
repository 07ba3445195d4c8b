package androidx.appcompat.widget;

/** Builder of an options value: flag b (false until set) and name c. */
public class b0_2 {
    public Object b = Boolean.FALSE;
    public Object c;

    public b0_2(int kind) {
    }
}
