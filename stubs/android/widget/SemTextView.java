package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;

/**
 * Stand-in for the device's framework TextView, which carries the Samsung hover popup member
 * (semSetHoverPopupType) that the app sets on its autofill rows through RemoteViews. The host's
 * autofill UI inflates a presentation's TextViews as this class (src/test/java/hosts/HostStandIns.show).
 */
@RemoteViews.RemoteView
public class SemTextView extends TextView {
    public int hoverPopupType = -1;

    public SemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RemotableViewMethod
    public void semSetHoverPopupType(int type) {
        hoverPopupType = type;
    }
}
