// Stand-in for the picture selector's preview screen (library not served): a pager of images that can close itself two ways.
package com.luck.picture.lib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.adapter.PreviewPagerAdapter;

public class PictureSelectorPreviewFragment extends Fragment {

    public static final String CLOSED_BY_ACTIVITY = "activity";
    public static final String CLOSED_BY_FRAGMENT = "fragment";

    // Set when the preview is a screen of its own, so closing it may finish the host activity.
    public boolean isExternalPreview;
    // Set when the list behind the preview starts with a camera tile, shifting indexes by one.
    public boolean isShowCamera;
    // Position of the item shown.
    public int curPosition;
    public final PreviewPagerAdapter viewPageAdapter = new PreviewPagerAdapter();
    // The pager; null until the view is created.
    public ViewPager viewPager;
    private String closedBy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewPager = new ViewPager(requireContext());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(viewPageAdapter);
        viewPager.setCurrentItem(curPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPosition = position;
            }
        });
        return viewPager;
    }

    // Whether the close may end the selector: here, when nothing is stacked under the preview, so
    // closing it leaves the host empty.
    public boolean isHasMagicalEffect() {
        return isAdded() && getParentFragmentManager().getBackStackEntryCount() == 0;
    }

    // Closes the preview by finishing the host activity.
    public void onExitPictureSelector() {
        closedBy = CLOSED_BY_ACTIVITY;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // Closes the preview by taking this fragment off its host.
    public void onBackCurrentFragment() {
        closedBy = CLOSED_BY_FRAGMENT;
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    // CLOSED_BY_ACTIVITY after onExitPictureSelector(), CLOSED_BY_FRAGMENT after onBackCurrentFragment(),
    // null while open.
    public String getClosedBy() {
        return closedBy;
    }
}
