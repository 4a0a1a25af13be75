/*
 * Wraps Koin's getViewModel as a no-argument function that resolves HomeLocationedViewModel for
 * the fragment, using the given qualifier, owner supplier and parameters.
 */
package com.calviria.metro.module.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class KoinViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The declared result is ViewModel, but the type asked for is always
        // HomeLocationedViewModel.
        return fragment.getViewModel<HomeLocationedViewModel>(qualifier, owner, parameters)
    }
}
