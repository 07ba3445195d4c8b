package display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Gives a context bound to the default display, whose resources carry that display's metrics and
 * orientation.
 */
public final class DisplayContextProvider {
    private DisplayContextProvider() {
    }

    public static Context getDisplayContext(Context context) {
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        return context.createDisplayContext(displayManager.getDisplay(Display.DEFAULT_DISPLAY));
    }
}
