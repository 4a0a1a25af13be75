/*
 * Animates a MagicalView back to its origin bounds. It first starts a delayed transition on the
 * content layout's parent and then changes the layout, so the change is animated. Along the way it
 * sizes the current preview holder's cover image from PreviewItemRegistry. The fragment comes from
 * the view's callback, which must be a PreviewFragmentWrapper.
 */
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
        // Bounds, transform and image-matrix changes are animated together over
        // MagicalView.ANIMATION_DURATION.
        TransitionSet transitionSet = new TransitionSet()
                .setDuration(MagicalView.ANIMATION_DURATION)
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
        // Must come before the layout edits below; changes made after it in this frame are what
        // the transition animates.
        TransitionManager.beginDelayedTransition(
                (ViewGroup) magicalView.contentLayout.getParent(), transitionSet);
        // Throws ClassCastException if the callback is not a PreviewFragmentWrapper, or
        // NullPointerException if it is null.
        PictureSelectorPreviewFragment previewFragment = ((PreviewFragmentWrapper) magicalView.onMagicalViewCallback).fragment;
        // When isShowCamera is set, the registry index is one past curPosition.
        int curIndex = previewFragment.isShowCamera ? previewFragment.curPosition + 1 : previewFragment.curPosition;
        // For example, curPosition 2 with isShowCamera set reads entry 3; an index past the
        // registry returns null and the cover resize is skipped.
        PreviewItemInfo itemInfo = PreviewItemRegistry.getItem(curIndex);
        if (itemInfo != null) {
            // The holder is looked up by the pager's current item and may be null, for example
            // when no holder exists for it.
            BasePreviewHolder previewHolder = previewFragment.viewPageAdapter.getCurrentHolder(previewFragment.viewPager.getCurrentItem());
            if (previewHolder != null) {
                // The cover takes the registry entry's size and is center-cropped to fill it.
                previewHolder.coverImageView.getLayoutParams().width = itemInfo.width;
                previewHolder.coverImageView.getLayoutParams().height = itemInfo.height;
                previewHolder.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        // Translation is cleared so that only the origin margins and size below decide the final
        // position.
        magicalView.contentLayout.setTranslationX(0.0f);
        magicalView.contentLayout.setTranslationY(0.0f);
        magicalView.magicalWrapper.setWidth(magicalView.mOriginWidth);
        magicalView.magicalWrapper.setHeight(magicalView.mOriginHeight);
        magicalView.magicalWrapper.setTopMargin(magicalView.mOriginTop);
        // There is no left-margin setter, so leftMargin is set on the shared params and then
        // reapplied to the view.
        ViewGroup.MarginLayoutParams layoutParams = magicalView.magicalWrapper.layoutParams;
        layoutParams.leftMargin = magicalView.mOriginLeft;
        magicalView.magicalWrapper.view.setLayoutParams(layoutParams);
        magicalView.changeBackgroundViewAlpha(true);
    }
}
