/*
 * Declares the Room database for TimeSaveHour rows at schema version 1, stored in the file
 * room_time_hour, with getInstance returning one shared instance.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import bem.trackerapp.weightloss.stepcounter.interfaces.TimeHourDAO;
import bem.trackerapp.weightloss.stepcounter.model.TimeSaveHour;

@Database(entities = {TimeSaveHour.class}, version = RDBTimeHour.DB_VERSION)
public abstract class RDBTimeHour extends RoomDatabase {
    public final static String DB_NAME = "room_time_hour";
    public static final int DB_VERSION = 1;
    private static RDBTimeHour mInstance;

    public abstract TimeHourDAO timeHourDAO();

    // Synchronized so only one instance is built; later contexts are ignored. With destructive
    // fallback, an unmigrated version change drops all stored rows.
    public static synchronized RDBTimeHour getInstance(Context context){
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context,RDBTimeHour.class,DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return mInstance;
    }
}
