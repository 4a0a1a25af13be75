/*
 * Pull-to-refresh calls loadCities again, and loadCities ends the refresh itself.
 */
package com.calviria.metro.module.city

class CityRefreshListener(private val parentFragment: CityListFragment) :
    me.dkzwm.widget.srl.RefreshingListenerAdapter() {
    override fun onRefreshing() {
        parentFragment.loadCities()
    }
}
