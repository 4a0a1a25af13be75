/*
 * Gives Room the UPDATE statement and the bindings it runs for each CityList passed to the DAO's
 * update. The existing row is found by the entity's cityid.
 */
package app.citylist;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calviria.metro.data.db.CityListDataBase;
import com.calviria.metro.data.net.response.rtbus.CityList;

public final class CityListUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityList> {

    public CityListUpdateAdapter(CityListDataBase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // cityid is set to the same value that the WHERE clause matches, so this statement
        // rewrites city but can never change a row's id.
        return "UPDATE OR ABORT `t_city_list` SET `cityid` = ?,`city` = ? WHERE `cityid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityList value) {
        // Slots 1 and 2 fill the SET values in query order.
        if (value.getCityid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getCityid());
        }
        if (value.getCity() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getCity());
        }
        // key for the WHERE clause
        if (value.getCityid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getCityid());
        }
    }
}
