package animator;

import android.view.View;

/** A view animation listener that ignores every event it does not override. */
public abstract class ViewAnimationListenerBase implements ViewAnimationListener {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    public void onAnimationCancel(View view) {
    }
}
