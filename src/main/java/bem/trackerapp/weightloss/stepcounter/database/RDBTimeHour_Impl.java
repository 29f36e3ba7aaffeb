/*
 * Implements RDBTimeHour on top of Room with one `timeHour` table: a text id key, a date,
 * twenty-four hourly columns time1 to time24 and a sum, all TEXT. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates that table and forwards create and
 * open events to registered callbacks, then hands it to the configured SQLite helper factory. The
 * invalidation tracker observes `timeHour`, clearAllTables empties it and reclaims disk space, and
 * timeHourDAO returns a single lazily created DAO tied to this instance.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import bem.trackerapp.weightloss.stepcounter.interfaces.TimeHourDAO;
import bem.trackerapp.weightloss.stepcounter.interfaces.TimeHourDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class RDBTimeHour_Impl extends RDBTimeHour {
  /**
   * Volatile so the lock-free read in timeHourDAO never sees a half-constructed DAO.
   */
  private volatile TimeHourDAO _timeHourDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Passes version 1, the same value as RDBTimeHour.DB_VERSION, as the schema version that
    // RoomOpenHelper compares with the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must list exactly the columns expected in validateMigration. Adding an hour column here
        // alone would make validation fail after any migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timeHour` (`id` TEXT NOT NULL, `date` TEXT, `time1` TEXT, `time2` TEXT, `time3` TEXT, `time4` TEXT, `time5` TEXT, `time6` TEXT, `time7` TEXT, `time8` TEXT, `time9` TEXT, `time10` TEXT, `time11` TEXT, `time12` TEXT, `time13` TEXT, `time14` TEXT, `time15` TEXT, `time16` TEXT, `time17` TEXT, `time18` TEXT, `time19` TEXT, `time20` TEXT, `time21` TEXT, `time22` TEXT, `time23` TEXT, `time24` TEXT, `sum` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in a single fixed row, overwriting any earlier value,
        // so each later open can confirm that the file was built for this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0a5fcad02901cd31a8fd15ba886502b0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only the data table. room_master_table survives, and its row is replaced when
        // the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `timeHour`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // A null list means no callbacks were registered on the builder, so there is nothing to
        // notify.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Sets the current connection and initialises the tracker on it before any user callback
        // sees the open event.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 27 is the column count: id plus date is 2, plus time1 through time24 is 26,
        // plus sum is 27. Only id is NOT NULL, and it sits at primary-key position 1; the rest use
        // 0, meaning they are not in the key.
        final HashMap<String, TableInfo.Column> _columnsTimeHour = new HashMap<String, TableInfo.Column>(27);
        _columnsTimeHour.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTimeHour.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsTimeHour.put("time1", new TableInfo.Column("time1", "TEXT", false, 0));
        _columnsTimeHour.put("time2", new TableInfo.Column("time2", "TEXT", false, 0));
        _columnsTimeHour.put("time3", new TableInfo.Column("time3", "TEXT", false, 0));
        _columnsTimeHour.put("time4", new TableInfo.Column("time4", "TEXT", false, 0));
        _columnsTimeHour.put("time5", new TableInfo.Column("time5", "TEXT", false, 0));
        _columnsTimeHour.put("time6", new TableInfo.Column("time6", "TEXT", false, 0));
        _columnsTimeHour.put("time7", new TableInfo.Column("time7", "TEXT", false, 0));
        _columnsTimeHour.put("time8", new TableInfo.Column("time8", "TEXT", false, 0));
        _columnsTimeHour.put("time9", new TableInfo.Column("time9", "TEXT", false, 0));
        _columnsTimeHour.put("time10", new TableInfo.Column("time10", "TEXT", false, 0));
        _columnsTimeHour.put("time11", new TableInfo.Column("time11", "TEXT", false, 0));
        _columnsTimeHour.put("time12", new TableInfo.Column("time12", "TEXT", false, 0));
        _columnsTimeHour.put("time13", new TableInfo.Column("time13", "TEXT", false, 0));
        _columnsTimeHour.put("time14", new TableInfo.Column("time14", "TEXT", false, 0));
        _columnsTimeHour.put("time15", new TableInfo.Column("time15", "TEXT", false, 0));
        _columnsTimeHour.put("time16", new TableInfo.Column("time16", "TEXT", false, 0));
        _columnsTimeHour.put("time17", new TableInfo.Column("time17", "TEXT", false, 0));
        _columnsTimeHour.put("time18", new TableInfo.Column("time18", "TEXT", false, 0));
        _columnsTimeHour.put("time19", new TableInfo.Column("time19", "TEXT", false, 0));
        _columnsTimeHour.put("time20", new TableInfo.Column("time20", "TEXT", false, 0));
        _columnsTimeHour.put("time21", new TableInfo.Column("time21", "TEXT", false, 0));
        _columnsTimeHour.put("time22", new TableInfo.Column("time22", "TEXT", false, 0));
        _columnsTimeHour.put("time23", new TableInfo.Column("time23", "TEXT", false, 0));
        _columnsTimeHour.put("time24", new TableInfo.Column("time24", "TEXT", false, 0));
        _columnsTimeHour.put("sum", new TableInfo.Column("sum", "TEXT", false, 0));
        // Empty sets, because the expected table has neither foreign keys nor indices; an index
        // added on disk would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeHour = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeHour = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeHour = new TableInfo("timeHour", _columnsTimeHour, _foreignKeysTimeHour, _indicesTimeHour);
        final TableInfo _existingTimeHour = TableInfo.read(_db, "timeHour");
        // Equality covers table name, columns, foreign keys and indices; on any mismatch opening
        // stops with the expected and found descriptions in the message.
        if (! _infoTimeHour.equals(_existingTimeHour)) {
          throw new IllegalStateException("Migration didn't properly handle timeHour(bem.trackerapp.weightloss.stepcounter.model.TimeSaveHour).\n"
                  + " Expected:\n" + _infoTimeHour + "\n"
                  + " Found:\n" + _existingTimeHour);
        }
      }
    }, "0a5fcad02901cd31a8fd15ba886502b0", "8b56bf8ecdd77cfd9e6f0dcffe910560");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory builds the real helper, which opens the file named above with
    // this callback attached.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "timeHour");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread because the delete, checkpoint and vacuum all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached; if execSQL throws,
      // endTransaction in finally rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `timeHour`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main file before VACUUM compacts it.
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TimeHourDAO timeHourDAO() {
    // Double-checked locking returns the existing DAO without locking, and rechecks under the lock
    // so only one instance is ever assigned.
    if (_timeHourDAO != null) {
      return _timeHourDAO;
    } else {
      synchronized(this) {
        if(_timeHourDAO == null) {
          _timeHourDAO = new TimeHourDAO_Impl(this);
        }
        return _timeHourDAO;
      }
    }
  }
}
