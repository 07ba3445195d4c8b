package app.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a list row the background its group position asks for: corner bits 3 round the top, 12
 * the bottom (the way rows of one group form a card). Selected rows get the accent tint.
 */
public final class ViewBackgroundHelper {
    public static void updateBackground(View view, int corners, boolean selected) {
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        float top = (corners & 3) != 0 ? radius : 0;
        float bottom = (corners & 12) != 0 ? radius : 0;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        background.setColor(selected ? view.getResources().getColor(android.R.color.holo_blue_light, null) : Color.WHITE);
        view.setBackground(background);
    }
}
