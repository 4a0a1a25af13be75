/*
 * Publishes the stop list when error_code is "0". Any other reply, including a null one, publishes
 * return_code as the toast message, which is null in that case.
 */
package com.calviria.metro.module.home

import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearRes

class PtnearResultLambda(
    private val viewModel: HomeLocationedViewModel
) {

    suspend operator fun invoke(data: PtnearRes?) {
        if (data?.error_code == "0") {
            viewModel.nearStations.value = data.returl_list
        } else {
            viewModel.toastMessage.value = data?.return_code
        }
    }
}
