/*
 * Measures like a RecyclerView, except that an exact width from the parent becomes an upper bound
 * of the same size before the normal measure runs. The result may be narrower than that width but
 * never wider. Unspecified and at-most widths, and every height spec, pass through unchanged.
 */
package com.calviria.metro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView as wide as its rows (at most the width offered), so a short station list can be centred. */
public class WrapWidthRecyclerView extends RecyclerView {

    public WrapWidthRecyclerView(Context context) {
        super(context);
    }

    public WrapWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY) {
            widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
