/*
 * Declares coroutine-style Room writes for NearbyBusBean lists. Each method takes a Continuation
 * and returns Object so Kotlin callers suspend. There is only insert, update and delete, with no
 * query method, so this interface gives no way to read the rows back.
 */
package app.citylist;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import com.calviria.metro.data.bean.NearbyBusBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface NearbyBusDao {
    /**
     * Room uses its default conflict strategy for this insert, since the annotation sets none.
     */
    @Insert
    @Nullable
    Object insert(@NotNull List<NearbyBusBean> list, @NotNull Continuation<? super Unit> continuation);

    @Update
    @Nullable
    Object update(@NotNull List<NearbyBusBean> list, @NotNull Continuation<? super Unit> continuation);

    @Delete
    @Nullable
    Object delete(@NotNull List<NearbyBusBean> list, @NotNull Continuation<? super Unit> continuation);
}
