// Stand-in for the picture selector's zoom-in/zoom-out preview frame (library not served): moves and resizes its content between a thumbnail's box and the full box.
package com.luck.picture.lib.magical;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.preview.MagicalAnimationUpdater;
import app.preview.MagicalEndListener;
import app.preview.PreviewCallback;
import app.preview.PreviewExitListener;
import app.preview.ViewLayoutHelper;

public class MagicalView extends FrameLayout {

    // Length of the open and close animations, in milliseconds.
    public static final long ANIMATION_DURATION = 250;

    // Start (thumbnail, mOrigin*) and end (full, target*) boxes in pixels.
    public int mOriginTop;
    public int targetImageTop;
    public int mOriginLeft;
    public int targetEndLeft;
    public int mOriginWidth;
    public int targetImageWidth;
    public int mOriginHeight;
    public int targetImageHeight;

    // Who is told when the close animation ends; null leaves the preview open.
    public PreviewCallback onMagicalViewCallback;
    // The moving frame that holds the previewed content.
    public final FrameLayout contentLayout;
    // Edits contentLayout's size and margins.
    public final ViewLayoutHelper magicalWrapper;

    private ValueAnimator animator;
    private boolean exiting;
    private float backgroundAlpha;

    public MagicalView(Context context) {
        this(context, null);
    }

    public MagicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new FrameLayout(context);
        // Added before the helper is made, which needs margin params to be in place.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        magicalWrapper = new ViewLayoutHelper(contentLayout);
        setBackgroundAlpha(0f);
    }

    /**
     * Applies an animation fraction: 0 puts the content in the start box and 1 in the end box;
     * when exiting the fraction runs the other way. The background darkens with the content.
     */
    public void showNormalMin(boolean exiting, float fraction, int startTop, int endTop, int startLeft, int endLeft,
                              int startWidth, int endWidth, int startHeight, int endHeight) {
        float f = exiting ? 1f - fraction : fraction;
        // The left margin is set without a relayout; the setters below apply it.
        magicalWrapper.layoutParams.leftMargin = Math.round(lerp(startLeft, endLeft, f));
        magicalWrapper.setTopMargin(Math.round(lerp(startTop, endTop, f)));
        magicalWrapper.setWidth(lerp(startWidth, endWidth, f));
        magicalWrapper.setHeight(lerp(startHeight, endHeight, f));
        setBackgroundAlpha(f);
    }

    /**
     * Starts the open (false) or close (true) animation. Opening grows the content from the
     * start box to the end box; closing fades the background, the content having been moved
     * back by its caller, and then lets the callback close the preview.
     */
    public void changeBackgroundViewAlpha(boolean exit) {
        if (animator != null) {
            // The old animation's listeners are dropped so it neither finishes nor closes.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        exiting = exit;
        if (exit) {
            animator = ValueAnimator.ofFloat(backgroundAlpha, 0f);
            animator.addUpdateListener(a -> setBackgroundAlpha((Float) a.getAnimatedValue()));
            animator.addListener(new MagicalEndListener(this));
            animator.addListener(new PreviewExitListener(this));
        } else {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new MagicalAnimationUpdater(this));
            animator.addListener(new MagicalEndListener(this));
        }
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    // Ends the animation: the content settles in its final box, also after a cancel.
    public void setShowEndParams() {
        animator = null;
        if (exiting) {
            setBackgroundAlpha(0f);
        } else {
            showNormalMin(false, 1f, mOriginTop, targetImageTop, mOriginLeft, targetEndLeft, mOriginWidth, targetImageWidth,
                    mOriginHeight, targetImageHeight);
        }
    }

    public boolean isAnimating() {
        return animator != null;
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    private void setBackgroundAlpha(float alpha) {
        backgroundAlpha = Math.max(0f, Math.min(1f, alpha));
        setBackgroundColor(Color.argb(Math.round(255 * backgroundAlpha), 0, 0, 0));
    }

    private static float lerp(int start, int end, float fraction) {
        return start + (end - start) * fraction;
    }
}
