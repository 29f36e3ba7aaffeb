/*
 * Declares the Room data access contract for the stepDay table: read every row, insert, delete or
 * update any number of Test rows, and look up one row by id as an RxJava Flowable.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import bem.trackerapp.weightloss.stepcounter.model.Test;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface StepDayDAO {

    @Query("SELECT * FROM stepDay")
    List<Test> getAllStepDay();

    @Insert
    void insertAll(Test... stepDays);

    @Delete
    void delete(Test... stepDays);

    @Update
    void update(Test... stepDays);

    @Query("SELECT * FROM stepDay WHERE id=:id")
    Flowable<Test> getStepById(int id);
}
