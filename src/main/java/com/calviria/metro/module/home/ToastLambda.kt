/*
 * Shows a message as a toast; a null message appears as the text null.
 */
package com.calviria.metro.module.home

import toast.ToastUtils

class ToastLambda(private val fragment:HomeLocationedFragment) : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        ToastUtils.show(fragment, "$message")
    }
}
