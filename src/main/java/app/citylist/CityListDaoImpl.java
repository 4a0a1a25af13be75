/*
 * Runs the CityListDao operations on a Room database through CoroutinesRoom.execute. Each method
 * wraps its SQL work in a Callable. The read builds CityList objects from a cursor. Each write
 * runs a matching adapter inside an explicit transaction. The constructor builds the insert,
 * update and delete adapters once, and every call reuses them with the same database, so
 * statements from one call and its transaction share a connection.
 */
package app.citylist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.calviria.metro.data.db.CityListDataBase;
import com.calviria.metro.data.net.response.rtbus.CityList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CityListDaoImpl implements CityListDao {
    /**
     * Shared by every Callable below; the writes begin and end their transactions on it.
     */
    public final RoomDatabase database;
    public final CityListInsertAdapter insertAdapter;
    public final CityListDeleteAdapter deleteAdapter;
    public final CityListUpdateAdapter updateAdapter;

    public CityListDaoImpl(CityListDataBase database) {
        this.database = database;
        this.insertAdapter = new CityListInsertAdapter(database);
        this.deleteAdapter = new CityListDeleteAdapter(database);
        this.updateAdapter = new CityListUpdateAdapter(database);
    }


    @Override
    public Object getAll(Continuation<? super List<CityList>> continuation) {
        // The statement has no bind arguments, hence the count of 0. It is taken from Room's query
        // pool and must be released once, which the finally block below does.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from t_city_list order by cityid", 0);
        // Handed to CoroutinesRoom.execute so the read can be tied to the caller's coroutine
        // cancellation.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        Callable callable = new Callable<List<CityList>>() {
            @Override
            public List<CityList> call() {
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Looked up once before the loop; a missing column throws here instead of
                    // returning bad rows.
                    int _cursorIndexOfCityid = CursorUtil.getColumnIndexOrThrow(_cursor, "cityid");
                    int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    // The cursor's count presizes the list; an empty table yields an empty list,
                    // not null.
                    List<CityList> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL column maps to a null field instead of going through getString.
                        String cityid = _cursor.isNull(_cursorIndexOfCityid) ? null : _cursor.getString(_cursorIndexOfCityid);
                        String city = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                        _result.add(new CityList(cityid, city));
                    }
                    return _result;
                } finally {
                    // Runs on success and on exceptions alike, so the cursor is closed and the
                    // pooled statement is returned either way.
                    _cursor.close();
                    statement.release();
                }
            }
        };
        // The false flag means execute does not wrap this read in its own transaction.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public Object insert(List<CityList> list, Continuation<? super Unit> continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                // The transaction makes the list all-or-nothing: if any row throws, for example on
                // an INSERT OR ABORT conflict, endTransaction runs without the success mark and
                // the rows already inserted are rolled back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(list);
                    // Must come after the last write and before endTransaction, or the whole batch
                    // is discarded.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        // The true flag asks for the write to run in a transaction.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Object update(List<CityList> list, Continuation<? super Unit> continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Updates each entity in turn; the count of changed rows is not used, so
                    // entities that match no row are silently skipped.
                    updateAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Object delete(List<CityList> list, Continuation<? super Unit> continuation) {
        Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Deletes each entity by its cityid within the same transaction; entities with
                    // no matching row change nothing.
                    deleteAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
