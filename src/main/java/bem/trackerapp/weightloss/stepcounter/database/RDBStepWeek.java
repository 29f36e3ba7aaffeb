/*
 * Room database whose only entity is StepDay, reached through StepWeekDAO. getInstance is
 * synchronized on the class and builds the room_step_week database on its first call, then returns
 * that instance; if the version changes with no migration, Room drops and recreates the tables.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import bem.trackerapp.weightloss.stepcounter.interfaces.StepWeekDAO;
import bem.trackerapp.weightloss.stepcounter.model.StepDay;

@Database(entities = {StepDay.class}, version = RDBStepWeek.DB_VERSION)
public abstract class RDBStepWeek extends RoomDatabase {
    public static final String DB_NAME = "room_step_week";
    public static final int DB_VERSION = 1;

    private static RDBStepWeek mInstance;

    public abstract StepWeekDAO stepWeekDAO();

    public static synchronized RDBStepWeek getInstance(Context context) {
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context, RDBStepWeek.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return mInstance;
    }
}
