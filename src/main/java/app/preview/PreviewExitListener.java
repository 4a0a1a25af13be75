package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.magical.MagicalView;

import selector.PreviewFragmentWrapper;

public final class PreviewExitListener extends AnimatorListenerAdapter {

    public final MagicalView magicalView;

    public PreviewExitListener(MagicalView magicalView) {
        super();
        this.magicalView = magicalView;
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        PreviewCallback callback = magicalView.onMagicalViewCallback;
        if (callback != null) {
            PictureSelectorPreviewFragment previewFragment = ((PreviewFragmentWrapper) callback).fragment;
            // onExitPictureSelector() runs only when isExternalPreview is set, the host is one of the
            // two selector activities and isHasMagicalEffect() returns true; isHasMagicalEffect() is
            // evaluated only when the first two hold.
            if (previewFragment.isExternalPreview && (previewFragment.getActivity() instanceof PictureSelectorSupporterActivity || previewFragment.getActivity() instanceof PictureSelectorTransparentActivity) && previewFragment.isHasMagicalEffect()) {
                previewFragment.onExitPictureSelector();
            } else {
                previewFragment.onBackCurrentFragment();
            }
        }
    }
}
