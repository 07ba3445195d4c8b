/*
 * Rescales a TextView's pixel text size from the system font scale to a requested scale, capped at
 * targetScale.
 */
package app.autofill.util;

import android.util.Log;
import android.widget.TextView;

public final class ViewTextScaler {
    public float targetScale;
    public final TextView textView;
    public float currentScale;

    public ViewTextScaler(float f, TextView textView2) {
        this.targetScale = f;
        this.textView = textView2;
        // currentScale records the scale baked into the current size, so each call divides it out
        // before applying the new one instead of compounding.
        this.currentScale = textView2.getResources().getConfiguration().fontScale;
    }

    public final void applyTextScale(float f) {
        // A targetScale of zero or below disables scaling and leaves the size as is.
        if (targetScale > 0.0f) {
            float f2 = targetScale;
            TextView textView2 = this.textView;
            // Uses the smaller of targetScale and f. E.g. 30 px at currentScale 1.5 with
            // targetScale 1.2 and f 1.5 gives 30 / 1.5 * 1.2 = 24 px, while f 1.0 gives 20 px.
            // Unit 0 is pixels, matching getTextSize.
            if (f2 < f) {
                float textSize = textView2.getTextSize();
                float target = (textSize / currentScale) * targetScale;
                textView2.setTextSize(0, target);
                currentScale = targetScale;
                Log.v("k", "convertTextScale " + f + " / " + targetScale + " / " + textSize + " / " + target);
                return;
            }
            float textSize2 = textView2.getTextSize();
            textView2.setTextSize(0, ((textSize2 / currentScale) * f));
            currentScale = f;
        }
    }
}
