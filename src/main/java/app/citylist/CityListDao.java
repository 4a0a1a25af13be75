/*
 * Declares the Room access methods for the t_city_list table in coroutine form: each method takes
 * a Kotlin Continuation and returns Object, so a Kotlin caller suspends until the work is done.
 * Reads come back sorted by cityid, and each write handles a whole list of entities.
 */
package app.citylist;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.calviria.metro.data.net.response.rtbus.CityList;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface CityListDao {
    @Query("select * from t_city_list order by cityid")
    @Nullable
    Object getAll(@NotNull Continuation<? super List<CityList>> continuation);

    @Insert
    @Nullable
    Object insert(@NotNull List<CityList> list, @NotNull Continuation<? super Unit> continuation);

    @Update
    @Nullable
    Object update(@NotNull List<CityList> list, @NotNull Continuation<? super Unit> continuation);

    @Delete
    @Nullable
    Object delete(@NotNull List<CityList> list, @NotNull Continuation<? super Unit> continuation);
}
