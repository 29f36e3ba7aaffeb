/*
 * Declares the Room database for TimeDay rows at schema version 1, stored in the file
 * room_step_week, with getInstance returning one shared instance.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import bem.trackerapp.weightloss.stepcounter.interfaces.TimeWeekDAO;
import bem.trackerapp.weightloss.stepcounter.model.TimeDay;

@Database(entities = {TimeDay.class}, version = RDBTimeWeek.DB_VERSION)
public abstract class RDBTimeWeek extends RoomDatabase {
    public static final String DB_NAME = "room_step_week";
    public static final int DB_VERSION = 1;
    private static RDBTimeWeek mInstance;

    public abstract TimeWeekDAO timeWeekDAO();

    // Synchronized lazy creation keeps a single instance, built with the first caller's context;
    // destructive fallback wipes data on an unmigrated version change.
    public static synchronized RDBTimeWeek getInstance(Context context){
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context, RDBTimeWeek.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return mInstance;
    }
}
