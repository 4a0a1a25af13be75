/*
 * Stores a successful city reply in a lazily built Room database, then hands the list to the view
 * model's callback. A failed reply only toasts its return_code.
 */
package com.calviria.metro.module.home

import android.app.Application
import androidx.room.Room
import com.calviria.metro.data.db.CityListDataBase
import com.calviria.metro.data.net.response.rtbus.City
import org.koin.java.KoinJavaComponent
import toast.ToastUtils

class SaveCityListLambda(
    private val viewModel: HomeLocationedViewModel,
) {

    suspend operator fun invoke(city: City?) {
        // A null city also takes this branch and returns without a toast.
        if (city?.error_code != "0") {
            city?.return_code?.let { ToastUtils.show(viewModel.app, it) }

            return
        }

        // Double-checked locking ensures that concurrent calls build at most one database
        // instance.
        if (CityListDataBase.instance == null) {
            synchronized((CityListDataBase::class.java)) {
                if (CityListDataBase.instance == null) {
                    CityListDataBase.instance = Room.databaseBuilder(
                        KoinJavaComponent.inject<Application>(Application::class.java).value,
                        CityListDataBase::class.java,
                        "database_city_list",
                    ).allowMainThreadQueries().build()
                }
            }
        }

        val cs = CityListDataBase.instance!!.cityDao()
        val cityList = city.returl_list ?: return

        // Delete with the same list runs before insert, and the callback fires only after both.
        cs.delete(cityList)
        cs.insert(cityList)
        viewModel.cityListCallback?.onCitiesLoaded(cityList)
    }
}
