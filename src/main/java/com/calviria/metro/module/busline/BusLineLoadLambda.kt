/*
 * Adds a loaded bus-line response to the view model and notifies its listener: an error_code of
 * "0" appends returl_list and reports the whole response, and otherwise only the return_code goes
 * to onError.
 */
package com.calviria.metro.module.busline

import com.calviria.metro.data.net.response.rtbus.luxian.LuXianRes

class BusLineLoadLambda(private val viewModel: BusLineViewModel) {
    operator fun invoke(res: LuXianRes?) {
        if (res?.error_code == "0") {
            res?.returl_list?.let { viewModel.busLines?.addAll(it) }
            if (viewModel.listener != null && res != null) {
                viewModel.listener!!.onBusLinesLoaded(res)
            }
        } else if (viewModel.listener != null && res != null) {
            res.return_code?.let { viewModel.listener!!.onError(it) }
        }
    }
}
