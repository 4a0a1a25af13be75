/*
 * Shows one found bus line in the search list: its name, and its start and end stations, read from
 * the item on every rebind.
 */
package com.calviria.metro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes;

/** Row of the bus line search (layout item_bus_line): the item is a LuXianBusRes. */
public class ItemBusLineBinding extends ItemBinding<LuXianBusRes> {
    public final TextView busLineNameTv;
    public final TextView busLineDirectionTv;

    public ItemBusLineBinding(DataBindingComponent component, View root) {
        super(component, root);
        busLineNameTv = root.findViewById(R.id.bus_line_name_tv);
        busLineDirectionTv = root.findViewById(R.id.bus_line_direction_tv);
    }

    @Override
    protected void bind(LuXianBusRes item) {
        busLineNameTv.setText(item.getBus_staname());
        // Example: start "A" and end "B" show as "A → B", with spaces around the arrow.
        busLineDirectionTv.setText(item.getSta_sta() + " → " + item.getEnd_sta());
    }
}
