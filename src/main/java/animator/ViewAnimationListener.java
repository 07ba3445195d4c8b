package animator;

/** Told when a view animation starts and ends. */
public interface ViewAnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
