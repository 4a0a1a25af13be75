/*
 * Carries one preview fragment, fixed at construction and public, as a PreviewCallback, so code
 * that holds only the callback can reach that fragment.
 */
package selector;

import app.preview.PreviewCallback;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

/**
 * Ties a MagicalView to the preview fragment that owns it, so the view's animation listeners can
 * close that fragment.
 */
public final class PreviewFragmentWrapper implements PreviewCallback {

    public final PictureSelectorPreviewFragment fragment;

    public PreviewFragmentWrapper(PictureSelectorPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
