/*
 * Fills the bus map screen from BusAmapViewModel. Each rebind reads the view model's line and its
 * four arrival LiveData. It registers each LiveData so that a change marks the binding dirty and
 * brings another rebind, then formats the current values into the four text views. ScreenBinding
 * supplies the page and view model slots and calls bind from executeBindings. The two helpers turn
 * a missing view model or an unset value into a dash placeholder, so the screen renders before any
 * data arrives.
 */
package com.calviria.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.amap.api.maps.MapView;
import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes;
import com.calviria.metro.module.amapbus.BusAmapFragment;
import com.calviria.metro.module.amapbus.BusAmapViewModel;
import com.calviria.metro.widget.BusLineView;
import com.calviria.metro.widget.WrapWidthRecyclerView;

/**
 * Binding of activity_bus: shows the line name and observes the view model's four arrival LiveData
 * (local fields 0 to 3).
 */
public class ActivityBusBinding extends ScreenBinding<BusAmapFragment, BusAmapViewModel> {
    public final TextView busLineNameTv;
    public final MapView map;
    public final TextView busCurrentStation;
    public final BusLineView busView;
    public final WrapWidthRecyclerView busStationsRv;
    public final TextView currentDestTimeTv;
    public final TextView currentDestStationTv;
    public final TextView nextDestTimeTv;
    public final TextView nextDestStationTv;

    public ActivityBusBinding(DataBindingComponent component, View root) {
        // Four local field slots, one for each LiveData that bind registers under ids 0 to 3; the
        // count must stay equal to the number of ids registered there.
        super(component, root, 4);
        busLineNameTv = root.findViewById(R.id.bus_line_name_tv);
        map = root.findViewById(R.id.map);
        busCurrentStation = root.findViewById(R.id.bus_current_station);
        busView = root.findViewById(R.id.bus_view);
        busStationsRv = root.findViewById(R.id.bus_stations_rv);
        currentDestTimeTv = root.findViewById(R.id.current_dest_time_tv);
        currentDestStationTv = root.findViewById(R.id.current_dest_station_tv);
        nextDestTimeTv = root.findViewById(R.id.next_dest_time_tv);
        nextDestStationTv = root.findViewById(R.id.next_dest_station_tv);
    }

    @Override
    protected void bind() {
        BusAmapViewModel vm = mViewModel;
        LiveData<Integer> currentTime = vm == null ? null : vm.getCurrentDestTime();
        LiveData<Integer> nextTime = vm == null ? null : vm.getNextDestTime();
        LiveData<String> currentStation = vm == null ? null : vm.getCurrentDestStation();
        LiveData<String> nextStation = vm == null ? null : vm.getNextDestStation();
        // Registering null drops the observer of a previous view model's LiveData.
        updateLiveDataRegistration(0, currentTime);
        updateLiveDataRegistration(1, nextTime);
        updateLiveDataRegistration(2, currentStation);
        updateLiveDataRegistration(3, nextStation);

        // The line name comes from a plain property, not a LiveData, so it changes only on a
        // rebind caused by setting the view model again or by a change in a registered field.
        LuXianBusRes line = vm == null ? null : vm.getBusLine();
        busLineNameTv.setText(line == null ? null : line.getBus_staname());
        currentDestTimeTv.setText(minutes(currentTime));
        nextDestTimeTv.setText(minutes(nextTime));
        currentDestStationTv.setText(stations(currentStation));
        nextDestStationTv.setText(stations(nextStation));
    }

    /**
     * Example: a value of 7 gives "约7分钟", while a null LiveData or one never set gives "约--分钟".
     */
    private static String minutes(LiveData<Integer> data) {
        Integer value = data == null ? null : data.getValue();
        return "约" + (value == null ? "--" : value.toString()) + "分钟";
    }

    /**
     * Example: "3" gives "3站", and an unset value gives "--站".
     */
    private static String stations(LiveData<String> data) {
        String value = data == null ? null : data.getValue();
        return (value == null ? "--" : value) + "站";
    }

    /**
     * Static, with exactly this parameter list, because MYBaseFragment finds it by reflection; the
     * generic return is cast to this class without a check.
     */
    public static ActivityBusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_bus, root, attachToRoot);
    }
}
