/*
 * Room database implementation. The open helper creates, drops and opens the one t_city_list
 * table, the invalidation tracker watches that table, and cityDao hands out a single lazily built
 * DAO. Room calls createOpenHelper and createInvalidationTracker while setting up the database.
 */
package com.calviria.metro.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.citylist.CityListDao;
import app.citylist.CityListDaoImpl;

/**
 * Written by hand in place of Room's generated class; Room finds it by this name.
 */
public final class CityListDataBase_Impl extends CityListDataBase {
    private volatile CityListDao cityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns match CityList: cityid is the non-null primary key, and city may be
                // null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_city_list` (`cityid` TEXT NOT NULL, `city` TEXT, PRIMARY KEY(`cityid`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `t_city_list`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database and starts the invalidation tracker on it, which
                // observed queries need.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Accepts every existing schema as valid without checking its columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "t_city_list_1", "t_city_list_1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(helper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks t_city_list, so observers of that table hear about writes to it.
        return new InvalidationTracker(this, "t_city_list");
    }

    @Override
    public void clearAllTables() {
        // Removes all rows but keeps the table.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `t_city_list`");
    }

    @Override
    public CityListDao cityDao() {
        // Double-checked locking on a volatile field, so concurrent callers share one DAO.
        if (cityDao == null) {
            synchronized (this) {
                if (cityDao == null) {
                    cityDao = new CityListDaoImpl(this);
                }
            }
        }
        return cityDao;
    }
}
