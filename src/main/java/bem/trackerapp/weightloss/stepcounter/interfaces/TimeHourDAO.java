/*
 * Declares the same set of Room operations for TimeSaveHour rows in the timeHour table: read every
 * row as a list, observe one row by id through a Flowable, and insert, delete or update any number
 * of rows per call.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import bem.trackerapp.weightloss.stepcounter.model.TimeSaveHour;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TimeHourDAO {
    @Query("SELECT * FROM timeHour")
    List<TimeSaveHour> getAllTimeDay();

    @Query("SELECT * FROM timeHour WHERE id=:id")
    Flowable<TimeSaveHour> getTimeById(int id);

    @Insert
    void insertAll(TimeSaveHour... timeSaveHours);

    @Delete
    void delete(TimeSaveHour... timeSaveHours);

    @Update
    void update(TimeSaveHour... timeSaveHours);
}
