/*
 * Reports a failed city list load by showing one fixed toast message.
 */
package com.calviria.metro.module.home

import toast.ToastUtils

class CityListErrorLambda(
    private val viewModel: HomeLocationedViewModel,
) {

    suspend operator fun invoke(e: Throwable) {
        ToastUtils.show(viewModel.app, "不好意思,城市列表出错了")
    }
}
