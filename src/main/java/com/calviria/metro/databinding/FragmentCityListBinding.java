/*
 * Resolves the city list screen's views by id once, in the constructor, and exposes them as public
 * fields. There is no bind override and no observed field, so a rebind changes nothing and the
 * fragment writes every view itself.
 */
package com.calviria.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.calviria.metro.R;
import com.calviria.metro.module.city.CityListFragment;
import com.calviria.metro.module.city.CityListViewModel;
import com.calviria.metro.widget.LetterSideBar;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/** Binding of fragment_city_list: page and viewModel are kept, no view reads them. */
public class FragmentCityListBinding extends ScreenBinding<CityListFragment, CityListViewModel> {
    public final EditText searchCityEt;
    public final TextView locationCityNameTv;
    public final SmoothRefreshLayout smoothRefresh;
    public final ListView listviewAllCity;
    public final ListView listviewSearchCity;
    public final LetterSideBar sideLetterBar;
    public final TextView tvLetterOverlay;

    public FragmentCityListBinding(DataBindingComponent component, View root) {
        // Zero local fields because nothing is observed; setPage and setViewModel still schedule
        // rebinds, and those run the empty default bind.
        super(component, root, 0);
        // findViewById returns null for an id missing from fragment_city_list, so each field is
        // only as reliable as that layout.
        searchCityEt = root.findViewById(R.id.search_city_et);
        locationCityNameTv = root.findViewById(R.id.location_city_name_tv);
        smoothRefresh = root.findViewById(R.id.smooth_refresh);
        listviewAllCity = root.findViewById(R.id.listview_all_city);
        listviewSearchCity = root.findViewById(R.id.listview_search_city);
        sideLetterBar = root.findViewById(R.id.side_letter_bar);
        tvLetterOverlay = root.findViewById(R.id.tv_letter_overlay);
    }

    /**
     * The same reflective entry point MYBaseFragment uses for every binding.
     */
    public static FragmentCityListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_city_list, root, attachToRoot);
    }
}
