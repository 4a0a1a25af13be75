/*
 * Advances a MagicalView's animation on each frame of a ValueAnimator by passing the current
 * fraction, together with the view's origin and target geometry, to showNormalMin.
 */
package app.preview;

import android.animation.ValueAnimator;

import com.luck.picture.lib.magical.MagicalView;

public final class MagicalAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final MagicalView magicalView;

    public MagicalAnimationUpdater(MagicalView magicalView) {
        this.magicalView = magicalView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Requires an animator producing Float values; any other value type throws
        // ClassCastException here.
        float fraction = ((Float) it.getAnimatedValue());
        MagicalView view = this.magicalView;
        // Arguments go in pairs of origin and target for top, left, width and height.
        view.showNormalMin(false, fraction, view.mOriginTop, view.targetImageTop, view.mOriginLeft, view.targetEndLeft,
                view.mOriginWidth, view.targetImageWidth, view.mOriginHeight, view.targetImageHeight);
    }
}
