package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amap.api.maps.MapView;
import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes;
import com.calviria.metro.module.amapbus.BusAmapFragment;
import com.calviria.metro.module.amapbus.BusAmapViewModel;
import com.calviria.metro.widget.BusLineView;
import com.calviria.metro.widget.WrapWidthRecyclerView;

/**
 * Binding of activity_bus: variables page (4) and viewModel (6). Shows the line name and observes the
 * view model's four arrival LiveData (local fields 0 to 3).
 */
public class ActivityBusBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bus_line_name_tv, 1);
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.bus_current_station, 3);
        sViewsWithIds.put(R.id.bus_view, 4);
        sViewsWithIds.put(R.id.bus_stations_rv, 5);
        sViewsWithIds.put(R.id.current_dest_time_tv, 6);
        sViewsWithIds.put(R.id.current_dest_station_tv, 7);
        sViewsWithIds.put(R.id.next_dest_time_tv, 8);
        sViewsWithIds.put(R.id.next_dest_station_tv, 9);
    }

    public final TextView busLineNameTv;
    public final MapView map;
    public final TextView busCurrentStation;
    public final BusLineView busView;
    public final WrapWidthRecyclerView busStationsRv;
    public final TextView currentDestTimeTv;
    public final TextView currentDestStationTv;
    public final TextView nextDestTimeTv;
    public final TextView nextDestStationTv;

    private BusAmapFragment mPage;
    private BusAmapViewModel mViewModel;
    private boolean mDirty;

    public ActivityBusBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
    }

    private ActivityBusBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 4);
        busLineNameTv = (TextView) views[1];
        map = (MapView) views[2];
        busCurrentStation = (TextView) views[3];
        busView = (BusLineView) views[4];
        busStationsRv = (WrapWidthRecyclerView) views[5];
        currentDestTimeTv = (TextView) views[6];
        currentDestStationTv = (TextView) views[7];
        nextDestTimeTv = (TextView) views[8];
        nextDestStationTv = (TextView) views[9];
        setRootTag(root);
        invalidateAll();
    }

    public BusAmapFragment getPage() {
        return mPage;
    }

    public void setPage(BusAmapFragment page) {
        mPage = page;
    }

    public BusAmapViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(BusAmapViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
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

        LuXianBusRes line = vm == null ? null : vm.getBusLine();
        busLineNameTv.setText(line == null || line.getBus_staname() == null ? "" : line.getBus_staname());
        currentDestTimeTv.setText(minutes(currentTime));
        nextDestTimeTv.setText(minutes(nextTime));
        currentDestStationTv.setText(stations(currentStation));
        nextDestStationTv.setText(stations(nextStation));
    }

    private static String minutes(LiveData<Integer> data) {
        Integer value = data == null ? null : data.getValue();
        return "约" + (value == null ? "--" : value.toString()) + "分钟";
    }

    private static String stations(LiveData<String> data) {
        String value = data == null ? null : data.getValue();
        return (value == null ? "--" : value) + "站";
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setPage((BusAmapFragment) variable);
        } else if (variableId == 6) {
            setViewModel((BusAmapViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed LiveData redraws all texts; the caller schedules the rebind.
        mDirty = true;
        return true;
    }

    public static ActivityBusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_bus, root, attachToRoot);
    }
}
