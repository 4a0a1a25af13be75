/*
 * Provides the DELETE statement and its single binding that Room runs for each CityList passed to
 * the DAO's delete. Rows are matched only by cityid, so the city value plays no part.
 */
package app.citylist;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calviria.metro.data.db.CityListDataBase;
import com.calviria.metro.data.net.response.rtbus.CityList;

public final class CityListDeleteAdapter extends EntityDeletionOrUpdateAdapter<CityList> {

    public CityListDeleteAdapter(CityListDataBase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The one placeholder is filled by bind below for each entity.
        return "DELETE FROM `t_city_list` WHERE `cityid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityList value) {
        // A null cityid binds NULL, and since "= NULL" never matches in SQL, such an entity
        // deletes nothing.
        if (value.getCityid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getCityid());
        }
    }
}
