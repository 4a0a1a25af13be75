/*
 * Calls setShowEndParams on the given MagicalView once the animator it listens to ends.
 */
package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.magical.MagicalView;

public final class MagicalEndListener extends AnimatorListenerAdapter {

    public final MagicalView magicalView;

    public MagicalEndListener(MagicalView magicalView) {
        super();
        this.magicalView = magicalView;
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        // Runs on cancel as well, since Animator calls onAnimationEnd after onAnimationCancel.
        this.magicalView.setShowEndParams();
    }
}
