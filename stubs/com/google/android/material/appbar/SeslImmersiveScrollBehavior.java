package com.google.android.material.appbar;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stands in for the SESL (device widget library) immersive scroll behaviour of an app bar: it
 * holds the scrolling target view (L) and the last animated offset (b0), and y() moves the app
 * bar to an offset.
 */
public class SeslImmersiveScrollBehavior extends AppBarLayout.Behavior {
    public View L;
    public int b0;

    public void y(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int offset) {
        setTopAndBottomOffset(offset);
    }
}
