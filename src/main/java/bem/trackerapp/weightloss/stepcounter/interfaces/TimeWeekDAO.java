/*
 * Declares the Room access contract for the timeWeek table, whose rows map to TimeDay objects: a
 * blocking read of every row, an observable read by id, and varargs insert, delete and update that
 * each accept several rows at once.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import bem.trackerapp.weightloss.stepcounter.model.TimeDay;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TimeWeekDAO {
    @Query("SELECT * FROM timeWeek")
    List<TimeDay> getAllTimeWeek();

    @Query("SELECT * FROM timeWeek WHERE id=:id")
    public Flowable<TimeDay> getTimeById(int id);

    @Insert
    public void insertAll(TimeDay... model);

    @Delete
    public void delete(TimeDay... model);

    @Update
    public void update(TimeDay... model);
}
