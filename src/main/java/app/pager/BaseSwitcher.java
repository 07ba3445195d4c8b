package app.pager;

import android.view.View;
import android.widget.FrameLayout;

import control.ResetController;

/**
 * The visibility helpers act on getView(). hide uses GONE, so the view also gives up its layout
 * space.
 */
public abstract class BaseSwitcher {
    public final ResetController controller = new ResetController(0);

    public abstract FrameLayout getContainer();

    public abstract View getView();

    public final void reset() {
        controller.reset();
    }

    public final void show() {
        getView().setVisibility(View.VISIBLE);
    }

    public final void hide() {
        getView().setVisibility(View.GONE);
    }
}
