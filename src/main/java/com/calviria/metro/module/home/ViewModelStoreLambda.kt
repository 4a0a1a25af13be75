/*
 * Gives Koin the fragment as ViewModelOwner, so resolved view models are scoped to that fragment's
 * store.
 */
package com.calviria.metro.module.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment)
    }
}
