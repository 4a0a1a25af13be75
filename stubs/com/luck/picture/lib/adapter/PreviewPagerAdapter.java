// Stand-in for the picture selector's preview pager adapter (library not served): one image page per item, holders kept by position.
package com.luck.picture.lib.adapter;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.adapter.holder.BasePreviewHolder;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private final List<String> items = new ArrayList<>();
    // Only pages the pager currently has built are here.
    private final SparseArray<BasePreviewHolder> holders = new SparseArray<>();

    // Image URIs or file paths, one page each.
    public void setItems(List<String> uris) {
        items.clear();
        items.addAll(uris);
        notifyDataSetChanged();
    }

    // The holder of the page at position, or null when that page is not built.
    public BasePreviewHolder getCurrentHolder(int position) {
        return holders.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageURI(Uri.parse(items.get(position)));
        // Added at once, so the image always has layout params a caller can resize.
        container.addView(image, new ViewPager.LayoutParams());
        BasePreviewHolder holder = new BasePreviewHolder(image);
        holders.put(position, holder);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((BasePreviewHolder) object).coverImageView);
        holders.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((BasePreviewHolder) object).coverImageView;
    }
}
