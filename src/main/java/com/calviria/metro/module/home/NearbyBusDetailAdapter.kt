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
        // Rows move without a new bind when estimates are fetched again, so the position is taken
        // at the tap, in the list the adapter shows.
        holder.itemView.setOnClickListener { v ->
            val tapped = holder.bindingAdapterPosition
            if (tapped != -1) NearbyBusClickListener(fragment, currentList, tapped, busName).onClick(v)
        }
    }
}
