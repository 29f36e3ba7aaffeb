/*
 * Provides the concrete Room database behind RDBStepWeek, which owns a single `stepWeek` table
 * whose rows hold a text id, a date, seven day columns and a sum, all as TEXT. createOpenHelper
 * plugs a RoomOpenHelper delegate into the configured SQLite helper factory, and Room calls that
 * delegate to create, drop or check the table and to report open events. The invalidation tracker
 * watches the same table, and stepWeekDAO lazily hands out one shared DAO bound to this database.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import bem.trackerapp.weightloss.stepcounter.interfaces.StepWeekDAO;
import bem.trackerapp.weightloss.stepcounter.interfaces.StepWeekDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class RDBStepWeek_Impl extends RDBStepWeek {
  /**
   * Volatile so that the unlocked null check in stepWeekDAO sees a fully built DAO published by
   * another thread.
   */
  private volatile StepWeekDAO _stepWeekDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version RoomOpenHelper checks against the file's version to choose
    // between creating, upgrading or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and types here must match the map in validateMigration, or validation throws
        // after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stepWeek` (`id` TEXT NOT NULL, `date` TEXT, `mo` TEXT, `tu` TEXT, `we` TEXT, `th` TEXT, `fr` TEXT, `sa` TEXT, `su` TEXT, `sum` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity hash into one fixed row, replacing any old one, so later
        // opens can tell whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1516a0d0562f4b7c302ce89abe61a10b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; room_master_table stays, and createAllTables overwrites its
        // row.
        _db.execSQL("DROP TABLE IF EXISTS `stepWeek`");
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
        // Stores the connection and starts the tracker on it before user callbacks run, so those
        // callbacks can already use the database.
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
        // Initial capacity 10 equals the ten columns; id is NOT NULL at primary-key position 1,
        // and every other column is nullable with position 0, meaning outside the key.
        final HashMap<String, TableInfo.Column> _columnsStepWeek = new HashMap<String, TableInfo.Column>(10);
        _columnsStepWeek.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsStepWeek.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsStepWeek.put("mo", new TableInfo.Column("mo", "TEXT", false, 0));
        _columnsStepWeek.put("tu", new TableInfo.Column("tu", "TEXT", false, 0));
        _columnsStepWeek.put("we", new TableInfo.Column("we", "TEXT", false, 0));
        _columnsStepWeek.put("th", new TableInfo.Column("th", "TEXT", false, 0));
        _columnsStepWeek.put("fr", new TableInfo.Column("fr", "TEXT", false, 0));
        _columnsStepWeek.put("sa", new TableInfo.Column("sa", "TEXT", false, 0));
        _columnsStepWeek.put("su", new TableInfo.Column("su", "TEXT", false, 0));
        _columnsStepWeek.put("sum", new TableInfo.Column("sum", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepWeek = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepWeek = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepWeek = new TableInfo("stepWeek", _columnsStepWeek, _foreignKeysStepWeek, _indicesStepWeek);
        final TableInfo _existingStepWeek = TableInfo.read(_db, "stepWeek");
        // Any difference from the table read back from SQLite aborts opening, and the message
        // carries both descriptions.
        if (! _infoStepWeek.equals(_existingStepWeek)) {
          throw new IllegalStateException("Migration didn't properly handle stepWeek(bem.trackerapp.weightloss.stepcounter.model.StepDay).\n"
                  + " Expected:\n" + _infoStepWeek + "\n"
                  + " Found:\n" + _existingStepWeek);
        }
      }
    }, "1516a0d0562f4b7c302ce89abe61a10b", "d72f88085c2de445cfa680a956beef75");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "stepWeek");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so this blocking work must run in the background.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stepWeek`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes logged pages into the main file. SQLite refuses VACUUM
      // inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StepWeekDAO stepWeekDAO() {
    // The fast path skips the lock once the DAO exists, and the second check under the lock stops
    // two threads from each building one.
    if (_stepWeekDAO != null) {
      return _stepWeekDAO;
    } else {
      synchronized(this) {
        if(_stepWeekDAO == null) {
          _stepWeekDAO = new StepWeekDAO_Impl(this);
        }
        return _stepWeekDAO;
      }
    }
  }
}
