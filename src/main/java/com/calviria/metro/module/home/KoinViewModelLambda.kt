package com.calviria.metro.module.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import qualifier.ViewModelQualifier
import viewmodel.ViewModelStoreHolder

class KoinViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: ViewModelQualifier?,
    private val owner: () -> ViewModelStoreHolder,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ViewModel {
    /**
     * Resolves HomeLocationedViewModel through Koin; qualifier and parameters may both be null.
     */
    override fun invoke(): ViewModel {
        return org.koin.android.viewmodel.ext.android.b_2.a(
            fragment,
            qualifier,
            owner,
            fragment.let { HomeLocationedViewModel::class }.java.kotlin,
            parameters
        )
    }
}
