/*
 * Shows a list of nearby stations by giving the fragment's RecyclerView a new layout manager and a
 * new MyBaseAdapter filled with that list.
 */
package com.calviria.metro.module.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearList

class RecyclerSetupLambda(private val fragment: HomeLocationedFragment) : Function1<List<PtnearList>, Unit> {
    override fun invoke(it: List<PtnearList>) {
        fragment.binding.nearyStationBusRv.also { rv ->
            rv.layoutManager = LinearLayoutManager(fragment.context)
            // With no context, busAdapter becomes null, submitList is skipped and the
            // RecyclerView's adapter is cleared.
            fragment.busAdapter = fragment.context?.let { context -> HomeLocationedFragment.MyBaseAdapter(context, fragment, it) }
            fragment.busAdapter?.submitList(it)
            rv.adapter = fragment.busAdapter
        }
    }
}
