package androidx.databinding;

/** The app's binding component; its layouts use no binding adapters with instance methods. */
public interface DataBindingComponent {
}
