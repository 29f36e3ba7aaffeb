/*
 * Room database holding the table mapped from the Test entity, reached through StepDayDAO.
 * getInstance builds one shared instance lazily under a class lock; if the version changes with no
 * migration, Room drops and recreates the tables, losing stored rows.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import bem.trackerapp.weightloss.stepcounter.interfaces.StepDayDAO;
import bem.trackerapp.weightloss.stepcounter.model.Test;

@Database(entities = {Test.class}, version = RDBStepDay.DB_VERSION)
public abstract class RDBStepDay extends RoomDatabase {
    public static final String DB_NAME = "room_step_day";
    public static final int DB_VERSION = 1;

    private static RDBStepDay mInstance;

    public abstract StepDayDAO stepDayDAO();

    public static synchronized RDBStepDay getInstance(Context context) {
        if (mInstance == null) {
            // The context from the first call is the one used; later calls ignore their argument
            // and return the stored instance.
            mInstance = Room.databaseBuilder(context, RDBStepDay.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return mInstance;
    }
}
