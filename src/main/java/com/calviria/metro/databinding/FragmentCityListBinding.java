package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calviria.metro.R;
import com.calviria.metro.module.city.CityListFragment;
import com.calviria.metro.module.city.CityListViewModel;
import com.calviria.metro.widget.LetterSideBar;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/** Binding of fragment_city_list: variables page (4) and viewModel (6), which no view reads. */
public class FragmentCityListBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_city_et, 1);
        sViewsWithIds.put(R.id.location_city_name_tv, 2);
        sViewsWithIds.put(R.id.smooth_refresh, 3);
        sViewsWithIds.put(R.id.listview_all_city, 4);
        sViewsWithIds.put(R.id.listview_search_city, 5);
        sViewsWithIds.put(R.id.side_letter_bar, 6);
        sViewsWithIds.put(R.id.tv_letter_overlay, 7);
    }

    public final EditText searchCityEt;
    public final TextView locationCityNameTv;
    public final SmoothRefreshLayout smoothRefresh;
    public final ListView listviewAllCity;
    public final ListView listviewSearchCity;
    public final LetterSideBar sideLetterBar;
    public final TextView tvLetterOverlay;

    private CityListFragment mPage;
    private CityListViewModel mViewModel;

    public FragmentCityListBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private FragmentCityListBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        searchCityEt = (EditText) views[1];
        locationCityNameTv = (TextView) views[2];
        smoothRefresh = (SmoothRefreshLayout) views[3];
        listviewAllCity = (ListView) views[4];
        listviewSearchCity = (ListView) views[5];
        sideLetterBar = (LetterSideBar) views[6];
        tvLetterOverlay = (TextView) views[7];
        setRootTag(root);
    }

    public CityListFragment getPage() {
        return mPage;
    }

    public void setPage(CityListFragment page) {
        mPage = page;
    }

    public CityListViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(CityListViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setPage((CityListFragment) variable);
        } else if (variableId == 6) {
            setViewModel((CityListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentCityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_city_list, root, attachToRoot);
    }
}
