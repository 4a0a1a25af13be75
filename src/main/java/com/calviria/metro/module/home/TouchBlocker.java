/*
 * Returning true from onTouch marks each event handled, so the attached view's own onTouchEvent
 * never receives it.
 */
package com.calviria.metro.module.home;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    // Consumes every touch event.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
