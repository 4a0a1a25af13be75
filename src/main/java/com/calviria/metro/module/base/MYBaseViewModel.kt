/*
 * Common parent of the app's view models, adding nothing to BaseViewModel.
 */
package com.calviria.metro.module.base

import android.app.Application
import com.ahzy.base.arch.BaseViewModel

open class MYBaseViewModel(app: Application) : BaseViewModel(app)
