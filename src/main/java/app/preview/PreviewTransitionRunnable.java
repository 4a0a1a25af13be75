package app.preview;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.magical.MagicalView;

import selector.PreviewFragmentWrapper;

public final class PreviewTransitionRunnable implements Runnable {

    public final MagicalView magicalView;

    public PreviewTransitionRunnable(MagicalView magicalView) {
        this.magicalView = magicalView;
    }

    @Override
    public final void run() {
        MagicalView magicalView = this.magicalView;
        // A 250 ms transition over bounds, transform and image matrix, so the layout edits below
        // animate instead of jumping.
        TransitionSet transitionSet = new TransitionSet()
                .setDuration(250)
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
        // Must come before the edits below: the start state is captured here and animated to the
        // values set afterwards.
        TransitionManager.beginDelayedTransition(
                (ViewGroup) magicalView.C.getParent(), transitionSet);
        PictureSelectorPreviewFragment previewFragment = ((PreviewFragmentWrapper) magicalView.I).fragment;
        // When K is set, the registry index is one past G.
        int curIndex = previewFragment.K ? previewFragment.G + 1 : previewFragment.G;
        // Null when the index is past the registry's end; the holder is then left unchanged.
        PreviewItemInfo itemInfo = PreviewItemRegistry.getItem(curIndex);
        if (itemInfo != null) {
            BasePreviewHolder previewHolder = previewFragment.C.b(previewFragment.B.getCurrentItem());
            if (previewHolder != null) {
                // The holder's image takes the stored size and is cropped to fill it.
                previewHolder.s.getLayoutParams().width = itemInfo.width;
                previewHolder.s.getLayoutParams().height = itemInfo.height;
                previewHolder.s.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        magicalView.C.setTranslationX(0.0f);
        magicalView.C.setTranslationY(0.0f);
        magicalView.E.setWidth(magicalView.r);
        magicalView.E.setHeight(magicalView.q);
        magicalView.E.setTopMargin(magicalView.p);
        ViewGroup.MarginLayoutParams layoutParams = magicalView.E.layoutParams;
        layoutParams.leftMargin = magicalView.o;
        magicalView.E.view.setLayoutParams(layoutParams);
        magicalView.b(true);
    }
}
