/*
 * Supplies the INSERT statement and the per-entity binding that Room uses for the DAO's insert.
 * Each CityList fills both of the row's columns.
 */
package app.citylist;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calviria.metro.data.db.CityListDataBase;
import com.calviria.metro.data.net.response.rtbus.CityList;

public final class CityListInsertAdapter extends EntityInsertionAdapter<CityList> {

    public CityListInsertAdapter(CityListDataBase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict throw, which in the DAO's transaction undoes the
        // whole batch.
        return "INSERT OR ABORT INTO `t_city_list` (`cityid`,`city`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CityList value) {
        // Placeholder 1 is cityid and 2 is city, matching the column order in the query; a null
        // field binds as SQL NULL.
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
    }
}
