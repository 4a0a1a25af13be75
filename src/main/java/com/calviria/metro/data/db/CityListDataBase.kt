/*
 * Room database over the single CityList table, at version 1 with no exported schema; instance is
 * a shared holder that stays null until assigned.
 */
package com.calviria.metro.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.citylist.CityListDao
import com.calviria.metro.data.net.response.rtbus.CityList

@Database(entities = [CityList::class], version = 1, exportSchema = false)
abstract class CityListDataBase : RoomDatabase() {

    abstract fun cityDao(): CityListDao

    companion object {
        @JvmStatic
        var instance: CityListDataBase? = null
    }
}

