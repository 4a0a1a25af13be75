package com.calviria.metro.module.home

import androidx.fragment.app.Fragment
import viewmodel.ViewModelStoreHolder

class ViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStoreHolder {
    override fun invoke(): ViewModelStoreHolder {
        // Uses this fragment's own store, so the ViewModel is scoped to this fragment.
        return ViewModelStoreHolder(fragment.viewModelStore)
    }
}
