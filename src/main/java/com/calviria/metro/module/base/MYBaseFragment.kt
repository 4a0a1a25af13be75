/*
 * Base for the app's fragments. It builds the view binding in onCreateView by reflection, keeps it
 * for subclasses, and offers ad hooks that run their callback at once.
 */
package com.calviria.metro.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.ahzy.base.arch.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding named by the first type argument through its static inflate method.
 */
abstract class MYBaseFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    lateinit var mViewBinding: VB
    val binding: VB get() = mViewBinding

    abstract val viewModel: VM

    open val hasToolbar: Boolean get() = true

    open fun isAdEnabled(): Boolean = true

    open fun usesStatusBar(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the first type argument of the direct superclass, so that argument must be a
        // concrete binding class; with anything else this cast throws.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        // attachToRoot is false because the Fragment attaches the returned root itself; binding
        // throws if read before this assignment.
        mViewBinding = inflate.invoke(null, inflater, container, false) as VB
        return mViewBinding.root
    }

    // No ad network is built in: the callback runs as if the ad had closed.
    fun showAd(name: String, callback: () -> Unit) = callback()

    fun showInterstitialAd(name: String, callback: () -> Unit) = callback()
}
