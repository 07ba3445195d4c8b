package style;

import android.graphics.Typeface;
import android.widget.TextView;

/** Sets a loaded font, in the asked style, on the text view that asked for it. */
public final class ColorMath {
    public final TextView textView;
    public final int style;

    public ColorMath(TextView textView, int style) {
        this.textView = textView;
        this.style = style;
    }

    public void applyTypeface(Typeface typeface) {
        textView.setTypeface(typeface, style);
    }
}
