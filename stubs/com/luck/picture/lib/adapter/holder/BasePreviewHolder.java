// Stand-in for the picture selector's preview page holder (library not served): one page and its image.
package com.luck.picture.lib.adapter.holder;

import android.widget.ImageView;

public class BasePreviewHolder {

    // The page's image; it is the page view itself.
    public final ImageView coverImageView;

    public BasePreviewHolder(ImageView image) {
        this.coverImageView = image;
    }
}
