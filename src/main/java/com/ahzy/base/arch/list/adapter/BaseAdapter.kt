/*
 * RecyclerView ListAdapter base: subclasses name the row layout, rows are inflated through data
 * binding, and each item is set on its row's binding and applied at once.
 */
package com.ahzy.base.arch.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import click.OnItemClickListener

/**
 * Binds each item to the variable id of its row layout's binding.
 */
abstract class BaseAdapter<T : Any, VB : ViewDataBinding>(
    private val variableId: Int,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BaseViewHolder<VB>>(diffCallback) {

    abstract fun getResId(): Int

    open fun getOnItemClickListener(): OnItemClickListener<T>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        val binding = DataBindingUtil.inflate<VB>(LayoutInflater.from(parent.context), getResId(), parent, false)
        val holder = BaseViewHolder(binding)
        // One listener per holder reads the position at click time, so it stays right after items
        // move. A position of -1 means the holder is no longer bound to an item, and the click is
        // dropped.
        binding.root.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != -1) getOnItemClickListener()?.onItemClick(holder.itemView, view, getItem(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        holder.binding.setVariable(variableId, getItem(position))
        // Applies the binding now rather than on the next frame, so the row is measured with its
        // new data.
        holder.binding.executePendingBindings()
    }
}
