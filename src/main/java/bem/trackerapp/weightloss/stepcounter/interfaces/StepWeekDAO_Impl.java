/*
 * Implements StepWeekDAO on a RoomDatabase. Each write method is paired with a prepared-statement
 * adapter built once in the constructor, and each read maps cursor rows into StepDay objects.
 * Every StepDay field is bound and read as text, in the column order id, date, mo to su, then sum.
 * The three write methods wrap their adapter call in a transaction, so a batch either commits
 * whole or rolls back. getStepById returns a Flowable that re-runs its query whenever stepWeek
 * changes, while getAllStepDay reads once on the caller's thread.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import bem.trackerapp.weightloss.stepcounter.model.StepDay;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StepWeekDAO_Impl implements StepWeekDAO {
    /**
     * Database handle shared by all three adapters and both queries; every write transaction and
     * every read cursor goes through it.
     */
    private final RoomDatabase __db;

    /**
     * Binds each StepDay into the ten-column INSERT; used only by insertAll.
     */
    private final EntityInsertionAdapter __insertionAdapterOfStepDay;

    /**
     * Binds only the id of each StepDay into the DELETE; used only by delete.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStepDay;

    /**
     * Binds all ten columns plus the id a second time for the WHERE clause; used only by update.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfStepDay;

    /**
     * Builds the three adapters once, each tied to the same database, so the write methods only
     * need to hand them the entities.
     */
    public StepWeekDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStepDay = new EntityInsertionAdapter<StepDay>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row that breaks a constraint fail the statement with an
                // exception. insertAll then skips setTransactionSuccessful, and the whole batch
                // rolls back.
                return "INSERT OR ABORT INTO `stepWeek`(`id`,`date`,`mo`,`tu`,`we`,`th`,`fr`,`sa`,`su`,`sum`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StepDay value) {
                // Placeholder positions 1 to 10 follow the column list in createQuery. A null
                // getter value becomes SQL NULL rather than a string, and every other field is
                // stored as text.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDate());
                }
                if (value.getMo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMo());
                }
                if (value.getTu() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTu());
                }
                if (value.getWe() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getWe());
                }
                if (value.getTh() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTh());
                }
                if (value.getFr() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFr());
                }
                if (value.getSa() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSa());
                }
                if (value.getSu() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSu());
                }
                if (value.getSum() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSum());
                }
            }
        };
        this.__deletionAdapterOfStepDay = new EntityDeletionOrUpdateAdapter<StepDay>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so the other fields of the passed StepDay do not
                // affect which row goes. An id with no matching row deletes nothing.
                return "DELETE FROM `stepWeek` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StepDay value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfStepDay = new EntityDeletionOrUpdateAdapter<StepDay>(__db) {
            @Override
            public String createQuery() {
                // The SET list writes id back to itself, so the row keeps its key. The row is
                // found by the id bound at position 11, and OR ABORT turns a constraint failure
                // into an exception.
                return "UPDATE OR ABORT `stepWeek` SET `id` = ?,`date` = ?,`mo` = ?,`tu` = ?,`we` = ?,`th` = ?,`fr` = ?,`sa` = ?,`su` = ?,`sum` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StepDay value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDate());
                }
                if (value.getMo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMo());
                }
                if (value.getTu() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTu());
                }
                if (value.getWe() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getWe());
                }
                if (value.getTh() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTh());
                }
                if (value.getFr() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFr());
                }
                if (value.getSa() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSa());
                }
                if (value.getSu() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSu());
                }
                if (value.getSum() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSum());
                }
                // Position 11 is the WHERE id. For an entity whose id is null this binds NULL, and
                // since id = NULL is never true in SQL, no row is updated.
                if (value.getId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getId());
                }
            }
        };
    }

    @Override
    public void insertAll(StepDay... stepDays) {
        // setTransactionSuccessful is only reached if the adapter call returns normally.
        // endTransaction in the finally block then commits, or rolls back every row of the batch
        // if an exception escaped.
        __db.beginTransaction();
        try {
            __insertionAdapterOfStepDay.insert(stepDays);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(StepDay... stepDays) {
        __db.beginTransaction();
        try {
            // Runs the DELETE once per entity in the array, all inside the one transaction. An
            // empty array deletes nothing and commits an empty transaction.
            __deletionAdapterOfStepDay.handleMultiple(stepDays);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(StepDay... stepDays) {
        __db.beginTransaction();
        try {
            // Same per-entity pattern as delete, so either all given rows are updated or, on an
            // exception, none are.
            __updateAdapterOfStepDay.handleMultiple(stepDays);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<StepDay> getStepById(int id) {
        final String _sql = "SELECT * FROM stepWeek WHERE id=?";
        // The statement comes from a shared pool sized for one argument. It cannot be released
        // when this method returns, because the callable below reuses it on every re-query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id fills the single placeholder as an integer value.
        _statement.bindLong(_argIndex, id);
        // The table-name array decides which writes trigger a re-run. Any insert, update or delete
        // on stepWeek through this database makes the Flowable call the callable again and emit
        // the fresh result.
        return RxRoom.createFlowable(__db, new String[] { "stepWeek" }, new Callable<StepDay>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public StepDay call() throws Exception {
                // Each run opens its own cursor and closes it in finally, so an exception while
                // mapping does not leave it open.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are looked up by name, so the order in which SELECT * returns them
                    // does not matter. A missing column throws IllegalArgumentException.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMo = _cursor.getColumnIndexOrThrow("mo");
                    final int _cursorIndexOfTu = _cursor.getColumnIndexOrThrow("tu");
                    final int _cursorIndexOfWe = _cursor.getColumnIndexOrThrow("we");
                    final int _cursorIndexOfTh = _cursor.getColumnIndexOrThrow("th");
                    final int _cursorIndexOfFr = _cursor.getColumnIndexOrThrow("fr");
                    final int _cursorIndexOfSa = _cursor.getColumnIndexOrThrow("sa");
                    final int _cursorIndexOfSu = _cursor.getColumnIndexOrThrow("su");
                    final int _cursorIndexOfSum = _cursor.getColumnIndexOrThrow("sum");
                    final StepDay _result;
                    // Only the first row is mapped; if several rows share the id, the rest are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new StepDay();
                        final String _tmpId;
                        // getString returns null for a SQL NULL, so fields stored as NULL come
                        // back as null.
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _result.setDate(_tmpDate);
                        final String _tmpMo;
                        _tmpMo = _cursor.getString(_cursorIndexOfMo);
                        _result.setMo(_tmpMo);
                        final String _tmpTu;
                        _tmpTu = _cursor.getString(_cursorIndexOfTu);
                        _result.setTu(_tmpTu);
                        final String _tmpWe;
                        _tmpWe = _cursor.getString(_cursorIndexOfWe);
                        _result.setWe(_tmpWe);
                        final String _tmpTh;
                        _tmpTh = _cursor.getString(_cursorIndexOfTh);
                        _result.setTh(_tmpTh);
                        final String _tmpFr;
                        _tmpFr = _cursor.getString(_cursorIndexOfFr);
                        _result.setFr(_tmpFr);
                        final String _tmpSa;
                        _tmpSa = _cursor.getString(_cursorIndexOfSa);
                        _result.setSa(_tmpSa);
                        final String _tmpSu;
                        _tmpSu = _cursor.getString(_cursorIndexOfSu);
                        _result.setSu(_tmpSu);
                        final String _tmpSum;
                        _tmpSum = _cursor.getString(_cursorIndexOfSum);
                        _result.setSum(_tmpSum);
                    } else {
                        // No matching row yields null instead of a StepDay.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<StepDay> getAllStepDay() {
        final String _sql = "SELECT * FROM stepWeek";
        // The query has no placeholders, hence zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs synchronously on the calling thread, unlike getStepById, which defers the query to
        // the Flowable.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMo = _cursor.getColumnIndexOrThrow("mo");
            final int _cursorIndexOfTu = _cursor.getColumnIndexOrThrow("tu");
            final int _cursorIndexOfWe = _cursor.getColumnIndexOrThrow("we");
            final int _cursorIndexOfTh = _cursor.getColumnIndexOrThrow("th");
            final int _cursorIndexOfFr = _cursor.getColumnIndexOrThrow("fr");
            final int _cursorIndexOfSa = _cursor.getColumnIndexOrThrow("sa");
            final int _cursorIndexOfSu = _cursor.getColumnIndexOrThrow("su");
            final int _cursorIndexOfSum = _cursor.getColumnIndexOrThrow("sum");
            // The list is pre-sized to the row count. An empty table gives an empty list, never
            // null.
            final List<StepDay> _result = new ArrayList<StepDay>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false after the last.
            while (_cursor.moveToNext()) {
                final StepDay _item;
                _item = new StepDay();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpMo;
                _tmpMo = _cursor.getString(_cursorIndexOfMo);
                _item.setMo(_tmpMo);
                final String _tmpTu;
                _tmpTu = _cursor.getString(_cursorIndexOfTu);
                _item.setTu(_tmpTu);
                final String _tmpWe;
                _tmpWe = _cursor.getString(_cursorIndexOfWe);
                _item.setWe(_tmpWe);
                final String _tmpTh;
                _tmpTh = _cursor.getString(_cursorIndexOfTh);
                _item.setTh(_tmpTh);
                final String _tmpFr;
                _tmpFr = _cursor.getString(_cursorIndexOfFr);
                _item.setFr(_tmpFr);
                final String _tmpSa;
                _tmpSa = _cursor.getString(_cursorIndexOfSa);
                _item.setSa(_tmpSa);
                final String _tmpSu;
                _tmpSu = _cursor.getString(_cursorIndexOfSu);
                _item.setSu(_tmpSu);
                final String _tmpSum;
                _tmpSum = _cursor.getString(_cursorIndexOfSum);
                _item.setSum(_tmpSum);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Here the query runs only once, so the statement goes back to the pool as soon as the
            // cursor is closed.
            _cursor.close();
            _statement.release();
        }
    }
}
