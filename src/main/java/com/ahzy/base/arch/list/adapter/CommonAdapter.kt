/*
 * Adapter for rows whose binding takes the item, an optional click listener and fixed extra
 * variables.
 */
package com.ahzy.base.arch.list.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import click.OnItemClickListener

/**
 * A BaseAdapter over any row binding; the click listener, when given, is also bound to the row
 * under listenerVariableId, and extras go to their own variable ids.
 */
abstract class CommonAdapter<T : Any>(
    variableId: Int,
    private val listenerVariableId: Int,
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onItemClickListener: OnItemClickListener<T>?,
    private val extras: Map<Int, Any>?
) : BaseAdapter<T, ViewDataBinding>(variableId, diffCallback) {

    abstract fun getLayoutId(): Int

    override fun getResId(): Int = getLayoutId()

    override fun getOnItemClickListener(): OnItemClickListener<T>? = onItemClickListener

    /**
     * The listener and extras are set before super sets the item and runs executePendingBindings,
     * so a single pass applies all of them. setVariable ignores ids that the layout does not
     * declare.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<ViewDataBinding>, position: Int) {
        onItemClickListener?.let { holder.binding.setVariable(listenerVariableId, it) }
        extras?.forEach { (id, value) -> holder.binding.setVariable(id, value) }
        super.onBindViewHolder(holder, position)
    }
}
