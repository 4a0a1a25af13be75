/*
 * Binds one nearby station row. Each rebind writes the station title and returns the expand toggle
 * to its closed state. The two RecyclerViews and the total label are public fields for the list
 * adapter to fill, because bind does not touch them.
 */
package com.calviria.metro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearList;

/**
 * Row of the nearby station list: the item is a PtnearList. collaspBusNum holds the line names,
 * nearbyBusCollasp the arrival estimates, collaspTv the expand/collapse toggle.
 */
public class ItemNearbyBusBinding extends ItemBinding<PtnearList> {
    public final TextView stationTitleTv;
    public final TextView totalBusTv;
    public final RecyclerView collaspBusNum;
    public final RecyclerView nearbyBusCollasp;
    public final TextView collaspTv;

    public ItemNearbyBusBinding(DataBindingComponent component, View root) {
        super(component, root);
        stationTitleTv = root.findViewById(R.id.station_title_tv);
        totalBusTv = root.findViewById(R.id.total_bus_tv);
        collaspBusNum = root.findViewById(R.id.collasp_bus_num);
        nearbyBusCollasp = root.findViewById(R.id.nearby_bus_collasp);
        collaspTv = root.findViewById(R.id.collasp_tv);
    }

    @Override
    protected void bind(PtnearList item) {
        stationTitleTv.setText(item.getTitle());
        // A recycled row starts collapsed again, as its adapter shows the short line list.
        collaspTv.setSelected(false);
        // The false selection and the open string belong together, so code that toggles the row
        // must change both to keep them in step.
        collaspTv.setText(R.string.str_nearStation_open);
    }
}
