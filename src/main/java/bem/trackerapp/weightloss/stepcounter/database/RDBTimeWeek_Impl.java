/*
 * Implements RDBTimeWeek with Room, managing one `timeWeek` table of a text id key, a date, seven
 * day columns and a sum, all TEXT. createOpenHelper hands the configured SQLite factory a
 * RoomOpenHelper whose delegate creates, drops and validates the table and relays create and open
 * events. The invalidation tracker observes `timeWeek`, clearAllTables empties it and compacts the
 * file, and timeWeekDAO lazily returns one shared DAO.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import bem.trackerapp.weightloss.stepcounter.interfaces.TimeWeekDAO;
import bem.trackerapp.weightloss.stepcounter.interfaces.TimeWeekDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class RDBTimeWeek_Impl extends RDBTimeWeek {
  /**
   * Volatile so that the unsynchronized check in timeWeekDAO reads a DAO that is fully
   * constructed.
   */
  private volatile TimeWeekDAO _timeWeekDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1, matching RDBTimeWeek.DB_VERSION, is compared by RoomOpenHelper with the version
    // stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay in step with the column map in validateMigration, or a later migration check
        // throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timeWeek` (`id` TEXT NOT NULL, `date` TEXT, `mo` TEXT, `tu` TEXT, `we` TEXT, `th` TEXT, `fr` TEXT, `sa` TEXT, `su` TEXT, `sum` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Saves the schema identity hash in one fixed row, replacing any older one, so later opens
        // can detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"db4c24bda80e92501641b42b65b62e1b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `timeWeek` is dropped; the master table row is rewritten when createAllTables runs
        // next.
        _db.execSQL("DROP TABLE IF EXISTS `timeWeek`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and tracked before callbacks fire, so they can query this
        // database.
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
        // Capacity 10 equals the column count. Only id is NOT NULL and holds primary-key position
        // 1; the other nine columns use 0 and accept null.
        final HashMap<String, TableInfo.Column> _columnsTimeWeek = new HashMap<String, TableInfo.Column>(10);
        _columnsTimeWeek.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTimeWeek.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsTimeWeek.put("mo", new TableInfo.Column("mo", "TEXT", false, 0));
        _columnsTimeWeek.put("tu", new TableInfo.Column("tu", "TEXT", false, 0));
        _columnsTimeWeek.put("we", new TableInfo.Column("we", "TEXT", false, 0));
        _columnsTimeWeek.put("th", new TableInfo.Column("th", "TEXT", false, 0));
        _columnsTimeWeek.put("fr", new TableInfo.Column("fr", "TEXT", false, 0));
        _columnsTimeWeek.put("sa", new TableInfo.Column("sa", "TEXT", false, 0));
        _columnsTimeWeek.put("su", new TableInfo.Column("su", "TEXT", false, 0));
        _columnsTimeWeek.put("sum", new TableInfo.Column("sum", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeWeek = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeWeek = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeWeek = new TableInfo("timeWeek", _columnsTimeWeek, _foreignKeysTimeWeek, _indicesTimeWeek);
        final TableInfo _existingTimeWeek = TableInfo.read(_db, "timeWeek");
        // The table as read from SQLite must match exactly; otherwise opening fails, and the
        // message shows both versions.
        if (! _infoTimeWeek.equals(_existingTimeWeek)) {
          throw new IllegalStateException("Migration didn't properly handle timeWeek(bem.trackerapp.weightloss.stepcounter.model.TimeDay).\n"
                  + " Expected:\n" + _infoTimeWeek + "\n"
                  + " Found:\n" + _existingTimeWeek);
        }
      }
    }, "db4c24bda80e92501641b42b65b62e1b", "53823e214f2fd696feef2edec6e18ee4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "timeWeek");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread, since the work below blocks on I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `timeWeek`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the WAL into the main file, and VACUUM only runs once no
      // transaction is open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TimeWeekDAO timeWeekDAO() {
    // The second null check under the lock keeps racing threads from each creating a DAO.
    if (_timeWeekDAO != null) {
      return _timeWeekDAO;
    } else {
      synchronized(this) {
        if(_timeWeekDAO == null) {
          _timeWeekDAO = new TimeWeekDAO_Impl(this);
        }
        return _timeWeekDAO;
      }
    }
  }
}
