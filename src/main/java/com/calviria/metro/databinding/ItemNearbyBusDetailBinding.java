/*
 * Writes one line's estimate row from a NearbyBusBean on each rebind: the line name, the
 * direction, and the stop count and minutes to the nearest bus.
 */
package com.calviria.metro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calviria.metro.R;
import com.calviria.metro.data.bean.NearbyBusBean;

/** One line's arrival estimate at a nearby station: the item is a NearbyBusBean. */
public class ItemNearbyBusDetailBinding extends ItemBinding<NearbyBusBean> {
    public final TextView busLineNameTv;
    public final TextView busDirectionTv;
    public final TextView busArriveTv;

    public ItemNearbyBusDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        busLineNameTv = root.findViewById(R.id.bus_line_name_tv);
        busDirectionTv = root.findViewById(R.id.bus_direction_tv);
        busArriveTv = root.findViewById(R.id.bus_arrive_tv);
    }

    @Override
    protected void bind(NearbyBusBean item) {
        busLineNameTv.setText(item.getBus_staname());
        // No spaces around the arrow here, unlike the bus line search row.
        busDirectionTv.setText(item.getStaStar() + "→" + item.getStaEnd());
        // Example: currentDestStation 3 and currentDestTime 5 give "3站 约5分钟".
        busArriveTv.setText(item.getCurrentDestStation() + "站 约" + item.getCurrentDestTime() + "分钟");
    }
}
