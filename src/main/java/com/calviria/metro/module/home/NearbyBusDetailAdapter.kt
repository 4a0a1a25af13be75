package com.calviria.metro.module.home

import androidx.recyclerview.widget.DiffUtil
import com.ahzy.base.arch.list.adapter.BaseAdapter
import com.ahzy.base.arch.list.adapter.BaseViewHolder
import com.calviria.metro.R
import com.calviria.metro.data.bean.NearbyBusBean
import com.calviria.metro.databinding.ItemNearbyBusDetailBinding

class NearbyBusDetailAdapter(
    private val fragment: HomeLocationedFragment,
    val busList: MutableList<NearbyBusBean>,
    val busName: String,
    diffCallback: DiffUtil.ItemCallback<NearbyBusBean>
) : BaseAdapter<NearbyBusBean, ItemNearbyBusDetailBinding>(6, diffCallback = diffCallback) {

    override fun getResId(): Int = R.layout.item_nearby_bus_detail

    override fun onBindViewHolder(holder: BaseViewHolder<ItemNearbyBusDetailBinding>, position: Int) {
        // The base class binds the item first; the click listener is added afterwards.
        super.onBindViewHolder(holder, position)
        // The listener is replaced on every bind, so a recycled view gets the position of the row
        // it now shows.
        holder.itemView.setOnClickListener(NearbyBusClickListener(fragment, busList, position, busName))
    }
}
