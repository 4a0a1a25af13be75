/*
 * Handles taps on the expand/collapse label of a nearby-station row. Each tap toggles the label's
 * selected state and text. It then shows a non-cancelable progress dialog, stored on the home
 * fragment, and asks that fragment to rebuild the row's bus list in expanded or collapsed form,
 * using the row binding from the holder and the station data given at construction.
 */
package com.calviria.metro.module.home

import android.app.ProgressDialog
import android.text.TextUtils
import android.view.View
import com.ahzy.base.arch.list.adapter.BaseViewHolder
import com.calviria.metro.R
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearList
import com.calviria.metro.databinding.ItemNearbyBusBinding

class BusCollapseClickListener(
    private val holder: BaseViewHolder<*>,
    private val adapter: HomeLocationedFragment.MyBaseAdapter,
    private val ptnear: PtnearList
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The cast assumes the holder was bound with the nearby-bus item layout; any other binding
        // type throws ClassCastException here.
        val binding = holder.binding as ItemNearbyBusBinding
        // The branch is chosen only by the label's current text: when it equals the literal 展开 the
        // row expands, and any other text takes the collapse branch.
        if (TextUtils.equals(
                binding.collaspTv.text.toString(),"展开"
            )
        ) {
            // Selection and text change before the dialog appears, so the label already shows the
            // collapse text even when the bus list turns out to be null.
            binding.collaspTv.isSelected = true
            binding.collaspTv.text = adapter.context.resources.getString(R.string.str_shouqi)
            // The dialog lives on the fragment, not in this listener, and this listener dismisses
            // it only on the null-list path.
            adapter.homeFragment.progressDialog = ProgressDialog.show(
                adapter.context,
                "展开",
                "请稍等正在努力展开...",
                true
            )
            val buslist = ptnear.buslist
            // With no bus list only the label changes; the dialog closes at once.
            if (buslist == null) return adapter.homeFragment.progressDialog!!.dismiss()
            // Both branches pass the same two row views and station title; only the final flag
            // differs, true here and false when collapsing.
            adapter.homeFragment.setupNearbyBuses(
                binding.nearbyBusCollasp,
                binding.collaspBusNum,
                buslist,
                ptnear.title.toString(),
                true
            )
        } else {
            // Collapsing mirrors expanding: selection is cleared and the label gets the open
            // string before the dialog shows.
            binding.collaspTv.isSelected = false
            binding.collaspTv.text = adapter.context.resources.getString(R.string.str_nearStation_open)
            adapter.homeFragment.progressDialog = ProgressDialog.show(
                adapter.context,
                "收缩",
                "请稍等正在努力收缩...",
                true
            )
            val buslist = ptnear.buslist
            // The return leaves onClick, so setupNearbyBuses is never reached with a null list.
            if (buslist == null) return adapter.homeFragment.progressDialog!!.dismiss()
            adapter.homeFragment.setupNearbyBuses(
                binding.nearbyBusCollasp,
                binding.collaspBusNum,
                buslist,
                ptnear.title.toString(),
                false
            )
        }
    }
}
