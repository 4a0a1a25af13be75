/*
 * Connects the refresh layout's refreshing callback to the home fragment's view model, which holds
 * the position used for the station query.
 */
package com.calviria.metro.module.home;

import com.amap.api.maps.model.LatLng;

public final class RefreshHandler extends me.dkzwm.widget.srl.RefreshingListenerAdapter {
    /**
     * Set once in the constructor; its view model is looked up again on each refresh.
     */
    public final HomeLocationedFragment fragment;

    // Reloads nearby stations for the last known position, if there is one.
    @Override
    public final void onRefreshing() {
        HomeLocationedViewModel model = fragment.getViewModel();
        LatLng currentLatLng = model.currentLatLng;
        if (currentLatLng != null) {
            model.loadNearbyStations(currentLatLng);
        }
    }

    public RefreshHandler(HomeLocationedFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
