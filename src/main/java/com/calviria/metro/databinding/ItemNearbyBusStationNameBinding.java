/*
 * Writes one line name into a row whose root view is itself the TextView.
 */
package com.calviria.metro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/** One line name in a nearby station's grid: the item is the name; the root is the TextView. */
public class ItemNearbyBusStationNameBinding extends ItemBinding<String> {
    public final TextView busStationName;

    public ItemNearbyBusStationNameBinding(DataBindingComponent component, View root) {
        super(component, root);
        // No id lookup is done, so this cast throws if the layout's root is not a TextView.
        busStationName = (TextView) root;
    }

    @Override
    protected void bind(String item) {
        busStationName.setText(item);
    }
}
