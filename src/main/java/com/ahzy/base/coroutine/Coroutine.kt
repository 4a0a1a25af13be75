/*
 * Runs one block in the given scope on the main dispatcher and passes its result or exception to
 * whichever handler was attached last.
 */
package com.ahzy.base.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Coroutine<T>(scope: CoroutineScope, block: suspend CoroutineScope.() -> T) {

    private var success: (suspend (CoroutineScope, T) -> Unit)? = null
    private var error: (suspend (CoroutineScope, Throwable) -> Unit)? = null

    init {
        // Dispatched rather than immediate, so the handlers attached right after construction are
        // in place before the block can finish.
        scope.launch(Dispatchers.Main) {
            val result = runCatching { block() }
            result.onSuccess { success?.invoke(this, it) }
            // Without an error handler the exception is only printed, not rethrown.
            result.onFailure { e -> error?.invoke(this, e) ?: e.printStackTrace() }
        }
    }

    fun onSuccess(block: suspend (CoroutineScope, T) -> Unit): Coroutine<T> {
        // Each setter replaces the earlier handler and returns this, so onSuccess and onError can
        // be chained.
        success = block
        return this
    }

    fun onError(block: suspend (CoroutineScope, Throwable) -> Unit): Coroutine<T> {
        error = block
        return this
    }
}
