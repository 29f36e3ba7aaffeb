/*
 * Concrete Room database for RDBStepDay: it creates the stepDay table, the table for the Test
 * entity, with a text id primary key, a text date, twenty-four text columns from one to twentyfour
 * and a text sum, and records an identity hash in room_master_table. createOpenHelper wires a
 * RoomOpenHelper delegate into the SQLite helper factory from the configuration, so table
 * creation, dropping, opening and schema checks all run through that delegate. The invalidation
 * tracker watches stepDay, clearAllTables empties it, and stepDayDAO hands out one lazily built
 * StepDayDAO_Impl.
 */
package bem.trackerapp.weightloss.stepcounter.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import bem.trackerapp.weightloss.stepcounter.interfaces.StepDayDAO;
import bem.trackerapp.weightloss.stepcounter.interfaces.StepDayDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class RDBStepDay_Impl extends RDBStepDay {
    /**
     * Volatile so the unlocked read in stepDayDAO sees a fully built instance published by another
     * thread; it is written only under the lock.
     */
    private volatile StepDayDAO _stepDayDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches DB_VERSION in RDBStepDay. The two hash strings after the
        // delegate go to RoomOpenHelper for its schema identity check; the first must equal the
        // one written in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every value, including sum, is stored as TEXT; only id is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stepDay` (`id` TEXT NOT NULL, `date` TEXT, `one` TEXT, `two` TEXT, `three` TEXT, `four` TEXT, `five` TEXT, `six` TEXT, `seven` TEXT, `eigh` TEXT, `nine` TEXT, `ten` TEXT, `elevent` TEXT, `twelft` TEXT, `thirteen` TEXT, `fourteen` TEXT, `fiveteen` TEXT, `sixteen` TEXT, `seventeen` TEXT, `eighteen` TEXT, `nineteen` TEXT, `twenty` TEXT, `twentyone` TEXT, `twentytwo` TEXT, `twentythree` TEXT, `twentyfour` TEXT, `sum` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single hash row even if this runs more
                // than once.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"24ea02dc202467e127c37f282d93fed3\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops stepDay only; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `stepDay`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Passes creation on to each callback registered on the builder, if there are any.
                if (RDBStepDay_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RDBStepDay_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RDBStepDay_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database field is set before the invalidation tracker is initialised with it
                // and before the callbacks run, so callbacks can already work through this
                // database.
                RDBStepDay_Impl.this.mDatabase = _db;
                RDBStepDay_Impl.this.internalInitInvalidationTracker(_db);
                if (RDBStepDay_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RDBStepDay_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RDBStepDay_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // A capacity of 27 matches the columns listed: id, date, twenty-four numbered ones
                // and sum.
                final HashMap<String, TableInfo.Column> _columnsStepDay = new HashMap<String, TableInfo.Column>(27);
                // Arguments are name, type, not-null flag and primary-key position: 1 for id, 0
                // for every other column.
                _columnsStepDay.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsStepDay.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                _columnsStepDay.put("one", new TableInfo.Column("one", "TEXT", false, 0));
                _columnsStepDay.put("two", new TableInfo.Column("two", "TEXT", false, 0));
                _columnsStepDay.put("three", new TableInfo.Column("three", "TEXT", false, 0));
                _columnsStepDay.put("four", new TableInfo.Column("four", "TEXT", false, 0));
                _columnsStepDay.put("five", new TableInfo.Column("five", "TEXT", false, 0));
                _columnsStepDay.put("six", new TableInfo.Column("six", "TEXT", false, 0));
                _columnsStepDay.put("seven", new TableInfo.Column("seven", "TEXT", false, 0));
                _columnsStepDay.put("eigh", new TableInfo.Column("eigh", "TEXT", false, 0));
                _columnsStepDay.put("nine", new TableInfo.Column("nine", "TEXT", false, 0));
                _columnsStepDay.put("ten", new TableInfo.Column("ten", "TEXT", false, 0));
                _columnsStepDay.put("elevent", new TableInfo.Column("elevent", "TEXT", false, 0));
                _columnsStepDay.put("twelft", new TableInfo.Column("twelft", "TEXT", false, 0));
                _columnsStepDay.put("thirteen", new TableInfo.Column("thirteen", "TEXT", false, 0));
                _columnsStepDay.put("fourteen", new TableInfo.Column("fourteen", "TEXT", false, 0));
                _columnsStepDay.put("fiveteen", new TableInfo.Column("fiveteen", "TEXT", false, 0));
                _columnsStepDay.put("sixteen", new TableInfo.Column("sixteen", "TEXT", false, 0));
                _columnsStepDay.put("seventeen", new TableInfo.Column("seventeen", "TEXT", false, 0));
                _columnsStepDay.put("eighteen", new TableInfo.Column("eighteen", "TEXT", false, 0));
                _columnsStepDay.put("nineteen", new TableInfo.Column("nineteen", "TEXT", false, 0));
                _columnsStepDay.put("twenty", new TableInfo.Column("twenty", "TEXT", false, 0));
                _columnsStepDay.put("twentyone", new TableInfo.Column("twentyone", "TEXT", false, 0));
                _columnsStepDay.put("twentytwo", new TableInfo.Column("twentytwo", "TEXT", false, 0));
                _columnsStepDay.put("twentythree", new TableInfo.Column("twentythree", "TEXT", false, 0));
                _columnsStepDay.put("twentyfour", new TableInfo.Column("twentyfour", "TEXT", false, 0));
                _columnsStepDay.put("sum", new TableInfo.Column("sum", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStepDay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStepDay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStepDay = new TableInfo("stepDay", _columnsStepDay, _foreignKeysStepDay, _indicesStepDay);
                final TableInfo _existingStepDay = TableInfo.read(_db, "stepDay");
                // The expected description is compared with what TableInfo.read finds in the file;
                // any difference in columns, types, nullability or key throws and stops the open,
                // with both descriptions in the message.
                if (!_infoStepDay.equals(_existingStepDay)) {
                    throw new IllegalStateException("Migration didn't properly handle stepDay(bem.trackerapp.weightloss.stepcounter.model.Test).\n"
                            + " Expected:\n" + _infoStepDay + "\n"
                            + " Found:\n" + _existingStepDay);
                }
            }
        }, "24ea02dc202467e127c37f282d93fed3", "91c14ed54e54e71c3f42ec702a6d4826");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only stepDay is tracked, so observers hear about changes to that table alone.
        return new InvalidationTracker(this, "stepDay");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; endTransaction in finally rolls it back if the
            // delete threw.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `stepDay`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs and then VACUUM compacts the
            // file; VACUUM can't run inside a transaction, so it is skipped while an outer one is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StepDayDAO stepDayDAO() {
        // Double-checked lazy creation: the fast path skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from each building one.
        if (_stepDayDAO != null) {
            return _stepDayDAO;
        } else {
            synchronized(this) {
                if(_stepDayDAO == null) {
                    _stepDayDAO = new StepDayDAO_Impl(this);
                }
                return _stepDayDAO;
            }
        }
    }
}
