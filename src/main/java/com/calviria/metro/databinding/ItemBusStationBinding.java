/*
 * Shows one station in a bus line's station list: the row's views are resolved once, and each
 * rebind writes the station name from the item.
 */
package com.calviria.metro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.StationsRes;

/** Row of the bus map's station list: the item is a StationsRes, its name is shown. */
public class ItemBusStationBinding extends ItemBinding<StationsRes> {
    public final ImageView lineIv;
    public final ImageView arrviedStationIv;
    public final TextView busStationNameTv;

    public ItemBusStationBinding(DataBindingComponent component, View root) {
        super(component, root);
        lineIv = root.findViewById(R.id.line_iv);
        arrviedStationIv = root.findViewById(R.id.arrvied_station_iv);
        busStationNameTv = root.findViewById(R.id.bus_station_name_tv);
    }

    @Override
    protected void bind(StationsRes item) {
        // Only the name is written here; this class never changes lineIv or arrviedStationIv, so
        // any per-row state in them has to be set from outside.
        busStationNameTv.setText(item.getBus_staname());
    }
}
