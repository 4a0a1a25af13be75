/*
 * Starts a location helper on the main looper once the activity exists, sends its updates to a
 * listener that holds this fragment, and unregisters that listener when the fragment stops.
 */
package com.calviria.metro.module.home

import android.os.Bundle
import android.os.Looper
import com.calviria.metro.databinding.FragmentGoingUnlocationBinding
import com.calviria.metro.module.base.MYBaseFragment
import location.LocationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home tab before the location permission is held: it only shows the located city.
 */
class HomeHeadTabFragment : MYBaseFragment<FragmentGoingUnlocationBinding, HomeLocationedViewModel>() {

    override val viewModel: HomeLocationedViewModel by viewModel()

    private var locationHelper: LocationHelper? = null
    /**
     * One listener per fragment instance, so the same object is passed to both set and unRegister.
     */
    private val locationListener = HomeHeadTabLocationListener(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        locationHelper = LocationHelper(Looper.getMainLooper(), context)
        // If the helper has no client, no listener is set, but start still runs.
        locationHelper!!.client?.setLocationListener(locationListener)
        locationHelper!!.start()
    }

    override fun onStop() {
        super.onStop()
        locationHelper?.client?.unRegisterLocationListener(locationListener)
    }
}
