/*
 * Base for view models that start their loads through loadData. viewModelScope is cancelled when
 * the model is cleared, so an unfinished block stops then.
 */
package com.ahzy.base.arch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ahzy.base.coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope

open class BaseViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Runs the block in viewModelScope; its result or failure goes to the handlers that the caller
     * attaches to the returned Coroutine.
     */
    fun <T> loadData(block: suspend CoroutineScope.() -> T): Coroutine<T> = Coroutine(viewModelScope, block)
}
