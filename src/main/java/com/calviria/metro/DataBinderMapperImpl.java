/*
 * Data-binding mapper for the app's ten bound layouts. It turns the root tag of an inflated layout
 * into a layout id, builds the binding class for that id, and turns variable ids back into names.
 * The runtime calls getLayoutId and getDataBinder while inflating or binding a view, and the
 * androidx mapper registers this one. LAYOUT_BY_TAG and getDataBinder must list the same layouts,
 * or a tagged layout is found but not bound.
 */
package com.calviria.metro;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calviria.metro.databinding.ActivityBusBinding;
import com.calviria.metro.databinding.FragmentBusLineBinding;
import com.calviria.metro.databinding.FragmentCityListBinding;
import com.calviria.metro.databinding.FragmentGoingUnlocationBinding;
import com.calviria.metro.databinding.FragmentLocationedBindingImpl;
import com.calviria.metro.databinding.ItemBusLineBinding;
import com.calviria.metro.databinding.ItemBusStationBinding;
import com.calviria.metro.databinding.ItemNearbyBusBinding;
import com.calviria.metro.databinding.ItemNearbyBusDetailBinding;
import com.calviria.metro.databinding.ItemNearbyBusStationNameBinding;

import java.util.HashMap;
import java.util.Map;

/** Creates the hand-written binding of each data-bound layout of the app. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the tag that data binding puts on a layout's root: "layout/", then the layout name,
     * then "_0". Values are the layout ids.
     */
    private static final Map<String, Integer> LAYOUT_BY_TAG = new HashMap<>();
    /**
     * Sparse, because the ids are small and not contiguous.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        LAYOUT_BY_TAG.put("layout/fragment_locationed_0", R.layout.fragment_locationed);
        LAYOUT_BY_TAG.put("layout/fragment_going_unlocation_0", R.layout.fragment_going_unlocation);
        LAYOUT_BY_TAG.put("layout/fragment_bus_line_0", R.layout.fragment_bus_line);
        LAYOUT_BY_TAG.put("layout/fragment_city_list_0", R.layout.fragment_city_list);
        LAYOUT_BY_TAG.put("layout/activity_bus_0", R.layout.activity_bus);
        LAYOUT_BY_TAG.put("layout/item_bus_station_0", R.layout.item_bus_station);
        LAYOUT_BY_TAG.put("layout/item_nearby_bus_0", R.layout.item_nearby_bus);
        LAYOUT_BY_TAG.put("layout/item_nearby_bus_station_name_0", R.layout.item_nearby_bus_station_name);
        LAYOUT_BY_TAG.put("layout/item_nearby_bus_detail_0", R.layout.item_nearby_bus_detail);
        LAYOUT_BY_TAG.put("layout/item_bus_line_0", R.layout.item_bus_line);

        // Variable ids: page is 4 in the fragment layouts; 6 is viewModel there and item in the rows.
        BR_NAMES.put(0, "_all");
        BR_NAMES.put(4, "page");
        BR_NAMES.put(6, "viewModel");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch builds its binding over the already inflated root view and passes the
        // component through unchanged.
        if (layoutId == R.layout.fragment_locationed) {
            return new FragmentLocationedBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_going_unlocation) {
            return new FragmentGoingUnlocationBinding(component, view);
        } else if (layoutId == R.layout.fragment_bus_line) {
            return new FragmentBusLineBinding(component, view);
        } else if (layoutId == R.layout.fragment_city_list) {
            return new FragmentCityListBinding(component, view);
        } else if (layoutId == R.layout.activity_bus) {
            return new ActivityBusBinding(component, view);
        } else if (layoutId == R.layout.item_bus_station) {
            return new ItemBusStationBinding(component, view);
        } else if (layoutId == R.layout.item_nearby_bus) {
            return new ItemNearbyBusBinding(component, view);
        } else if (layoutId == R.layout.item_nearby_bus_station_name) {
            return new ItemNearbyBusStationNameBinding(component, view);
        } else if (layoutId == R.layout.item_nearby_bus_detail) {
            return new ItemNearbyBusDetailBinding(component, view);
        } else if (layoutId == R.layout.item_bus_line) {
            return new ItemBusLineBinding(component, view);
        }
        // Returns null for any layout not listed, which tells the caller this mapper has no
        // binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only <merge> layouts bind several roots; there are none.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_BY_TAG.get(tag);
        // An unknown or null tag gives 0, which is not a valid layout id.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids not registered above return null.
        return BR_NAMES.get(localId);
    }
}
