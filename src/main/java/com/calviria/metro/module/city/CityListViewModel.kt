/*
 * Provides the view model that the city list fragment binds to its layout, exposing a single
 * mutable toastStr LiveData.
 */
package com.calviria.metro.module.city

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.calviria.metro.module.base.MYBaseViewModel

class CityListViewModel(app: Application) : MYBaseViewModel(app) {
    val toastStr = MutableLiveData<Any?>()
}
