/*
 * Enlarges the touch areas of a dialog's buttons: it finds the button bar inside the given
 * container, collects the bar's visible Button children, and posts a mode-0 TouchDelegateTask that
 * computes and applies their expanded bounds.
 */
package ui.compat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.samsung.android.samsungpassautofill.R;

import consumer.ViewConsumer;

import java.util.ArrayList;

public final class ButtonBarTouchSetup implements ViewConsumer {
    public final AlertController host;

    public ButtonBarTouchSetup(AlertController host) {
        this.host = host;
    }

    @Override
    public final void accept(Object obj) {
        ViewGroup buttons = (ViewGroup) obj;
        host.getClass();
        // A null container, or one without the button bar view, leaves everything unchanged.
        if (buttons != null) {
            LinearLayout buttonBarLayout = buttons.findViewById(R.id.buttonBarLayout);
            if (buttonBarLayout != null) {
                ArrayList list = new ArrayList();
                int childCount = buttonBarLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = buttonBarLayout.getChildAt(i);
                    if ((child instanceof Button) && child.getVisibility() != 8) {
                        list.add(child);
                    }
                }
                // The task is posted rather than run here, so sizes and child bounds are read on a
                // later UI-thread pass. An empty list is still posted, and the task then does
                // nothing.
                buttonBarLayout.post(new TouchDelegateTask(0, buttonBarLayout, list));
            }
        }
    }
}
