/*
 * Declares the Room operations on the stepWeek table for StepDay rows: varargs insert, delete and
 * update, a Flowable lookup by id that re-emits when the table changes, and a blocking read of
 * every row.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import bem.trackerapp.weightloss.stepcounter.model.StepDay;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface StepWeekDAO {
    @Insert
    void insertAll(StepDay... stepDays);

    @Delete
    void delete(StepDay... stepDays);

    @Update
    void update(StepDay... stepDays);

    @Query("SELECT * FROM stepWeek WHERE id=:id")
    Flowable<StepDay> getStepById(int id);

    @Query("SELECT * FROM stepWeek")
    List<StepDay> getAllStepDay();
}
