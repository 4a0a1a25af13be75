/*
 * Wraps a view and its layout params so that the width, height and top margin can be changed one
 * at a time. Each setter edits the same MarginLayoutParams object and reapplies it to the view.
 */
package app.preview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewLayoutHelper {

    public final View view;
    public final ViewGroup.MarginLayoutParams layoutParams;

    public ViewLayoutHelper(FrameLayout view) {
        super();
        this.view = view;
        ViewGroup.LayoutParams it = view.getLayoutParams();
        // Throws ClassCastException if the parent's params are not margin params, and
        // NullPointerException later if the view has none yet.
        layoutParams = (ViewGroup.MarginLayoutParams) it;
        // In a LinearLayout, gravity START keeps margin-based placement anchored to the start
        // edge.
        if (it instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) it).gravity = Gravity.START;
        }
    }

    public final void setTopMargin(int topMargin) {
        layoutParams.topMargin = topMargin;
        // Reapplying the params is what requests a new layout; editing the fields alone does not.
        view.setLayoutParams(layoutParams);
    }

    public final void setHeight(float height) {
        // Rounds to the nearest pixel, for example 120.5f becomes 121 and 120.4f becomes 120.
        layoutParams.height = Math.round(height);
        view.setLayoutParams(layoutParams);
    }

    public final void setWidth(float width) {
        layoutParams.width = Math.round(width);
        view.setLayoutParams(layoutParams);
    }
}
