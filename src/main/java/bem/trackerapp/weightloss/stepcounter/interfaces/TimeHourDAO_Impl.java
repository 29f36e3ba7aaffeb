/*
 * Stores and reads rows of the timeHour table through Room; each row has 27 text columns: an id, a
 * date, twenty-four hourly slots time1 to time24, and a sum. The constructor builds three adapters
 * once. Each adapter holds a fixed SQL string and a bind method that copies a TimeSaveHour's
 * getters into numbered placeholders, using SQL NULL for null fields. insertAll, delete and update
 * each run their adapter inside one transaction, so a batch that throws partway is rolled back as
 * a whole. The reads run a RoomSQLiteQuery, walk a Cursor and copy each column back through the
 * setters. getTimeById does this inside a Callable that RxRoom runs again after changes to
 * timeHour, while getAllTimeDay runs once on the calling thread.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import bem.trackerapp.weightloss.stepcounter.model.TimeSaveHour;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TimeHourDAO against one RoomDatabase. Apart from the database handle and three
 * adapters, which are made once and reused for every call, it holds no state.
 */
public class TimeHourDAO_Impl implements TimeHourDAO {
  /**
   * Every method uses this handle: the write methods open and end transactions on it, and both
   * queries read cursors from it.
   */
  private final RoomDatabase db;

  /**
   * Compiles the INSERT once and rebinds it for each entity; only insertAll uses it.
   */
  private final EntityInsertionAdapter<TimeSaveHour> __insertionAdapterOfTimeSaveHour;

  /**
   * Binds only the id, so a deletion matches rows by id alone and ignores every other field of the
   * passed object.
   */
  private final EntityDeletionOrUpdateAdapter<TimeSaveHour> __deletionAdapterOfTimeSaveHour;

  /**
   * Rewrites whole rows matched by id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<TimeSaveHour> __updateAdapterOfTimeSaveHour;

  /**
   * All three adapters are built here and keep no per-call state, so a single instance can serve
   * any number of calls.
   */
  public TimeHourDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTimeSaveHour = new EntityInsertionAdapter<TimeSaveHour>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers in bind: id is 1, date is 2, timeN
        // is N plus 2 and sum is 27. OR ABORT means a row that breaks a table constraint stops the
        // statement with an exception instead of replacing the stored row.
        return "INSERT OR ABORT INTO `timeHour`(`id`,`date`,`time1`,`time2`,`time3`,`time4`,`time5`,`time6`,`time7`,`time8`,`time9`,`time10`,`time11`,`time12`,`time13`,`time14`,`time15`,`time16`,`time17`,`time18`,`time19`,`time20`,`time21`,`time22`,`time23`,`time24`,`sum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the entity into the 27 placeholders in the column order above, storing every value
      // as text. Each field is checked for null first because Android's bindString rejects null;
      // bindNull stores SQL NULL in its place.
      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSaveHour value) {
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
        // The hour slots follow at index N plus 2: time1 goes to placeholder 3 and time24, further
        // down, to 26.
        if (value.getTime1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime1());
        }
        if (value.getTime2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime2());
        }
        if (value.getTime3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime3());
        }
        if (value.getTime4() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime4());
        }
        if (value.getTime5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime5());
        }
        if (value.getTime6() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime6());
        }
        if (value.getTime7() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTime7());
        }
        if (value.getTime8() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTime8());
        }
        if (value.getTime9() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTime9());
        }
        if (value.getTime10() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTime10());
        }
        if (value.getTime11() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTime11());
        }
        if (value.getTime12() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTime12());
        }
        if (value.getTime13() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTime13());
        }
        if (value.getTime14() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTime14());
        }
        if (value.getTime15() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTime15());
        }
        if (value.getTime16() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTime16());
        }
        if (value.getTime17() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTime17());
        }
        if (value.getTime18() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTime18());
        }
        if (value.getTime19() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTime19());
        }
        if (value.getTime20() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTime20());
        }
        if (value.getTime21() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTime21());
        }
        if (value.getTime22() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTime22());
        }
        if (value.getTime23() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTime23());
        }
        if (value.getTime24() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTime24());
        }
        // The value comes from getTimeSum but is written to the column named sum, placeholder 27.
        if (value.getTimeSum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTimeSum());
        }
      }
    };
    this.__deletionAdapterOfTimeSaveHour = new EntityDeletionOrUpdateAdapter<TimeSaveHour>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `timeHour` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSaveHour value) {
        // A null id binds NULL, and because id = NULL is never true in SQL, such an object deletes
        // no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // This is the same adapter type as the deletion one; what makes it an update is only the SQL
    // and the binder it supplies.
    this.__updateAdapterOfTimeSaveHour = new EntityDeletionOrUpdateAdapter<TimeSaveHour>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 27 set every column, including id itself, and placeholder 28 picks the
        // row. Both take the same id from the entity, so an update rewrites a row in place and
        // never moves it to another id.
        return "UPDATE OR ABORT `timeHour` SET `id` = ?,`date` = ?,`time1` = ?,`time2` = ?,`time3` = ?,`time4` = ?,`time5` = ?,`time6` = ?,`time7` = ?,`time8` = ?,`time9` = ?,`time10` = ?,`time11` = ?,`time12` = ?,`time13` = ?,`time14` = ?,`time15` = ?,`time16` = ?,`time17` = ?,`time18` = ?,`time19` = ?,`time20` = ?,`time21` = ?,`time22` = ?,`time23` = ?,`time24` = ?,`sum` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSaveHour value) {
        // Placeholders 1 to 27 use the same order and null handling as the insert binder, so any
        // change to one column list has to be made in both.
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
        if (value.getTime1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime1());
        }
        if (value.getTime2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime2());
        }
        if (value.getTime3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime3());
        }
        if (value.getTime4() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime4());
        }
        if (value.getTime5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime5());
        }
        if (value.getTime6() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime6());
        }
        if (value.getTime7() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTime7());
        }
        if (value.getTime8() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTime8());
        }
        if (value.getTime9() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTime9());
        }
        if (value.getTime10() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTime10());
        }
        if (value.getTime11() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTime11());
        }
        if (value.getTime12() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTime12());
        }
        if (value.getTime13() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTime13());
        }
        if (value.getTime14() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTime14());
        }
        if (value.getTime15() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTime15());
        }
        if (value.getTime16() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTime16());
        }
        if (value.getTime17() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTime17());
        }
        if (value.getTime18() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTime18());
        }
        if (value.getTime19() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTime19());
        }
        if (value.getTime20() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTime20());
        }
        if (value.getTime21() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTime21());
        }
        if (value.getTime22() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTime22());
        }
        if (value.getTime23() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTime23());
        }
        if (value.getTime24() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTime24());
        }
        if (value.getTimeSum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTimeSum());
        }
        // The WHERE id is bound last, at 28. With a null id the comparison matches nothing and the
        // update leaves every row unchanged.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
      }
    };
  }

  /**
   * Inserts the entities one by one inside one transaction. If any insert throws, for example
   * under the OR ABORT rule, setTransactionSuccessful is skipped and endTransaction rolls back the
   * rows already inserted in this call; the exception then reaches the caller and none of the rows
   * are kept. An empty argument list opens and commits an empty transaction.
   */
  @Override
  public void insertAll(TimeSaveHour... timeSaveHours) {
    // The transaction begins before the try, so the finally block only ever ends a transaction
    // that was actually started.
    db.beginTransaction();
    try {
      __insertionAdapterOfTimeSaveHour.insert(timeSaveHours);
      // Success is marked only after every insert has run; only then does endTransaction commit
      // instead of rolling back.
      db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is ended even when an exception leaves the method.
      db.endTransaction();
    }
  }

  /**
   * Deletes each passed entity by id inside one transaction. handleMultiple counts the rows
   * removed, but this method discards the count, so an entity with no matching row is skipped
   * without notice.
   */
  @Override
  public void delete(TimeSaveHour... timeSaveHours) {
    db.beginTransaction();
    try {
      __deletionAdapterOfTimeSaveHour.handleMultiple(timeSaveHours);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Writes each entity's full column set to the row with the same id, all in one transaction. An
   * entity whose id matches no row changes nothing and raises no error; as in delete, the count of
   * affected rows is discarded.
   */
  @Override
  public void update(TimeSaveHour... timeSaveHours) {
    db.beginTransaction();
    try {
      // Same commit rule as insertAll: an exception here skips setTransactionSuccessful and rolls
      // back every update made earlier in the batch.
      __updateAdapterOfTimeSaveHour.handleMultiple(timeSaveHours);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns a stream that looks up one row by id and emits it again after later writes to
   * timeHour. The query object is built here once and captured by the callable, so every run uses
   * the same bound argument.
   */
  @Override
  public Flowable<TimeSaveHour> getTimeById(int idTime) {
    final String _sql = "SELECT * FROM timeHour WHERE id=?";
    // The second argument is the number of placeholders in _sql. The object comes from Room's
    // shared query pool and has to be released once it is no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long into the only placeholder; Room's bind indexes start at 1.
    _statement.bindLong(_argIndex, idTime);
    // The array of table names tells RxRoom what to watch. Each invalidation of timeHour makes it
    // call the callable again and emit the new result.
    return RxRoom.createFlowable(db, new String[]{"timeHour"}, new Callable<TimeSaveHour>() {
      @Override
      public TimeSaveHour call() throws Exception {
        // Each run opens a new cursor from the same statement, and the finally block below closes
        // it at the end of that run.
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name, so SELECT * works in whatever order the table
          // lists its columns. A missing column throws IllegalArgumentException and ends that run
          // with an error.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTime1 = _cursor.getColumnIndexOrThrow("time1");
          final int _cursorIndexOfTime2 = _cursor.getColumnIndexOrThrow("time2");
          final int _cursorIndexOfTime3 = _cursor.getColumnIndexOrThrow("time3");
          final int _cursorIndexOfTime4 = _cursor.getColumnIndexOrThrow("time4");
          final int _cursorIndexOfTime5 = _cursor.getColumnIndexOrThrow("time5");
          final int _cursorIndexOfTime6 = _cursor.getColumnIndexOrThrow("time6");
          final int _cursorIndexOfTime7 = _cursor.getColumnIndexOrThrow("time7");
          final int _cursorIndexOfTime8 = _cursor.getColumnIndexOrThrow("time8");
          final int _cursorIndexOfTime9 = _cursor.getColumnIndexOrThrow("time9");
          final int _cursorIndexOfTime10 = _cursor.getColumnIndexOrThrow("time10");
          final int _cursorIndexOfTime11 = _cursor.getColumnIndexOrThrow("time11");
          final int _cursorIndexOfTime12 = _cursor.getColumnIndexOrThrow("time12");
          final int _cursorIndexOfTime13 = _cursor.getColumnIndexOrThrow("time13");
          final int _cursorIndexOfTime14 = _cursor.getColumnIndexOrThrow("time14");
          final int _cursorIndexOfTime15 = _cursor.getColumnIndexOrThrow("time15");
          final int _cursorIndexOfTime16 = _cursor.getColumnIndexOrThrow("time16");
          final int _cursorIndexOfTime17 = _cursor.getColumnIndexOrThrow("time17");
          final int _cursorIndexOfTime18 = _cursor.getColumnIndexOrThrow("time18");
          final int _cursorIndexOfTime19 = _cursor.getColumnIndexOrThrow("time19");
          final int _cursorIndexOfTime20 = _cursor.getColumnIndexOrThrow("time20");
          final int _cursorIndexOfTime21 = _cursor.getColumnIndexOrThrow("time21");
          final int _cursorIndexOfTime22 = _cursor.getColumnIndexOrThrow("time22");
          final int _cursorIndexOfTime23 = _cursor.getColumnIndexOrThrow("time23");
          final int _cursorIndexOfTime24 = _cursor.getColumnIndexOrThrow("time24");
          // The sum column is read into the timeSum property, matching how insert and update bind
          // it.
          final int _cursorIndexOfTimeSum = _cursor.getColumnIndexOrThrow("sum");
          final TimeSaveHour _result;
          // Only the first row is read; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            _result = new TimeSaveHour();
            final String _tmpId;
            // Android's getString returns null for a SQL NULL, so fields the binders stored as
            // NULL come back as null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final String _tmpTime1;
            _tmpTime1 = _cursor.getString(_cursorIndexOfTime1);
            _result.setTime1(_tmpTime1);
            final String _tmpTime2;
            _tmpTime2 = _cursor.getString(_cursorIndexOfTime2);
            _result.setTime2(_tmpTime2);
            final String _tmpTime3;
            _tmpTime3 = _cursor.getString(_cursorIndexOfTime3);
            _result.setTime3(_tmpTime3);
            final String _tmpTime4;
            _tmpTime4 = _cursor.getString(_cursorIndexOfTime4);
            _result.setTime4(_tmpTime4);
            final String _tmpTime5;
            _tmpTime5 = _cursor.getString(_cursorIndexOfTime5);
            _result.setTime5(_tmpTime5);
            final String _tmpTime6;
            _tmpTime6 = _cursor.getString(_cursorIndexOfTime6);
            _result.setTime6(_tmpTime6);
            final String _tmpTime7;
            _tmpTime7 = _cursor.getString(_cursorIndexOfTime7);
            _result.setTime7(_tmpTime7);
            final String _tmpTime8;
            _tmpTime8 = _cursor.getString(_cursorIndexOfTime8);
            _result.setTime8(_tmpTime8);
            final String _tmpTime9;
            _tmpTime9 = _cursor.getString(_cursorIndexOfTime9);
            _result.setTime9(_tmpTime9);
            final String _tmpTime10;
            _tmpTime10 = _cursor.getString(_cursorIndexOfTime10);
            _result.setTime10(_tmpTime10);
            final String _tmpTime11;
            _tmpTime11 = _cursor.getString(_cursorIndexOfTime11);
            _result.setTime11(_tmpTime11);
            final String _tmpTime12;
            _tmpTime12 = _cursor.getString(_cursorIndexOfTime12);
            _result.setTime12(_tmpTime12);
            final String _tmpTime13;
            _tmpTime13 = _cursor.getString(_cursorIndexOfTime13);
            _result.setTime13(_tmpTime13);
            final String _tmpTime14;
            _tmpTime14 = _cursor.getString(_cursorIndexOfTime14);
            _result.setTime14(_tmpTime14);
            final String _tmpTime15;
            _tmpTime15 = _cursor.getString(_cursorIndexOfTime15);
            _result.setTime15(_tmpTime15);
            final String _tmpTime16;
            _tmpTime16 = _cursor.getString(_cursorIndexOfTime16);
            _result.setTime16(_tmpTime16);
            final String _tmpTime17;
            _tmpTime17 = _cursor.getString(_cursorIndexOfTime17);
            _result.setTime17(_tmpTime17);
            final String _tmpTime18;
            _tmpTime18 = _cursor.getString(_cursorIndexOfTime18);
            _result.setTime18(_tmpTime18);
            final String _tmpTime19;
            _tmpTime19 = _cursor.getString(_cursorIndexOfTime19);
            _result.setTime19(_tmpTime19);
            final String _tmpTime20;
            _tmpTime20 = _cursor.getString(_cursorIndexOfTime20);
            _result.setTime20(_tmpTime20);
            final String _tmpTime21;
            _tmpTime21 = _cursor.getString(_cursorIndexOfTime21);
            _result.setTime21(_tmpTime21);
            final String _tmpTime22;
            _tmpTime22 = _cursor.getString(_cursorIndexOfTime22);
            _result.setTime22(_tmpTime22);
            final String _tmpTime23;
            _tmpTime23 = _cursor.getString(_cursorIndexOfTime23);
            _result.setTime23(_tmpTime23);
            final String _tmpTime24;
            _tmpTime24 = _cursor.getString(_cursorIndexOfTime24);
            _result.setTime24(_tmpTime24);
            final String _tmpTimeSum;
            _tmpTimeSum = _cursor.getString(_cursorIndexOfTimeSum);
            _result.setTimeSum(_tmpTimeSum);
          } else {
            // With no matching row the callable returns null. RxJava 2 streams cannot carry null
            // items, so subscribers should not expect a null emission for a missing id.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, whether it found a row, found none or threw.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable itself is garbage-collected,
      // because every later run of the stream still binds and executes it. Releasing it after the
      // first query would return it to the pool while this stream still uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the whole table once, synchronously on the calling thread, and returns a new list with
   * one TimeSaveHour per row. With no ORDER BY the rows come in whatever order SQLite gives. An
   * empty table yields an empty list, never null. Unlike getTimeById, this is a one-off read that
   * does not follow later changes.
   */
  @Override
  public List<TimeSaveHour> getAllTimeDay() {
    final String _sql = "SELECT * FROM timeHour";
    // Zero placeholders, since this query takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Columns are looked up by name here too. A missing column throws before any row is read,
      // and the finally block still closes the cursor and releases the statement.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTime1 = _cursor.getColumnIndexOrThrow("time1");
      final int _cursorIndexOfTime2 = _cursor.getColumnIndexOrThrow("time2");
      final int _cursorIndexOfTime3 = _cursor.getColumnIndexOrThrow("time3");
      final int _cursorIndexOfTime4 = _cursor.getColumnIndexOrThrow("time4");
      final int _cursorIndexOfTime5 = _cursor.getColumnIndexOrThrow("time5");
      final int _cursorIndexOfTime6 = _cursor.getColumnIndexOrThrow("time6");
      final int _cursorIndexOfTime7 = _cursor.getColumnIndexOrThrow("time7");
      final int _cursorIndexOfTime8 = _cursor.getColumnIndexOrThrow("time8");
      final int _cursorIndexOfTime9 = _cursor.getColumnIndexOrThrow("time9");
      final int _cursorIndexOfTime10 = _cursor.getColumnIndexOrThrow("time10");
      final int _cursorIndexOfTime11 = _cursor.getColumnIndexOrThrow("time11");
      final int _cursorIndexOfTime12 = _cursor.getColumnIndexOrThrow("time12");
      final int _cursorIndexOfTime13 = _cursor.getColumnIndexOrThrow("time13");
      final int _cursorIndexOfTime14 = _cursor.getColumnIndexOrThrow("time14");
      final int _cursorIndexOfTime15 = _cursor.getColumnIndexOrThrow("time15");
      final int _cursorIndexOfTime16 = _cursor.getColumnIndexOrThrow("time16");
      final int _cursorIndexOfTime17 = _cursor.getColumnIndexOrThrow("time17");
      final int _cursorIndexOfTime18 = _cursor.getColumnIndexOrThrow("time18");
      final int _cursorIndexOfTime19 = _cursor.getColumnIndexOrThrow("time19");
      final int _cursorIndexOfTime20 = _cursor.getColumnIndexOrThrow("time20");
      final int _cursorIndexOfTime21 = _cursor.getColumnIndexOrThrow("time21");
      final int _cursorIndexOfTime22 = _cursor.getColumnIndexOrThrow("time22");
      final int _cursorIndexOfTime23 = _cursor.getColumnIndexOrThrow("time23");
      final int _cursorIndexOfTime24 = _cursor.getColumnIndexOrThrow("time24");
      final int _cursorIndexOfTimeSum = _cursor.getColumnIndexOrThrow("sum");
      // The list is sized from the cursor's row count so it need not grow while rows are added;
      // for example, seven stored rows give a capacity of seven and, after the loop, seven items.
      final List<TimeSaveHour> _result = new ArrayList<TimeSaveHour>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row. With no rows the body never runs.
      while(_cursor.moveToNext()) {
        final TimeSaveHour _item;
        // A new object per row, so the returned items share no state with each other.
        _item = new TimeSaveHour();
        final String _tmpId;
        // Every column is read as text, the same way the binders store it, and a NULL column
        // becomes a null field.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpTime1;
        _tmpTime1 = _cursor.getString(_cursorIndexOfTime1);
        _item.setTime1(_tmpTime1);
        final String _tmpTime2;
        _tmpTime2 = _cursor.getString(_cursorIndexOfTime2);
        _item.setTime2(_tmpTime2);
        final String _tmpTime3;
        _tmpTime3 = _cursor.getString(_cursorIndexOfTime3);
        _item.setTime3(_tmpTime3);
        final String _tmpTime4;
        _tmpTime4 = _cursor.getString(_cursorIndexOfTime4);
        _item.setTime4(_tmpTime4);
        final String _tmpTime5;
        _tmpTime5 = _cursor.getString(_cursorIndexOfTime5);
        _item.setTime5(_tmpTime5);
        final String _tmpTime6;
        _tmpTime6 = _cursor.getString(_cursorIndexOfTime6);
        _item.setTime6(_tmpTime6);
        final String _tmpTime7;
        _tmpTime7 = _cursor.getString(_cursorIndexOfTime7);
        _item.setTime7(_tmpTime7);
        final String _tmpTime8;
        _tmpTime8 = _cursor.getString(_cursorIndexOfTime8);
        _item.setTime8(_tmpTime8);
        final String _tmpTime9;
        _tmpTime9 = _cursor.getString(_cursorIndexOfTime9);
        _item.setTime9(_tmpTime9);
        final String _tmpTime10;
        _tmpTime10 = _cursor.getString(_cursorIndexOfTime10);
        _item.setTime10(_tmpTime10);
        final String _tmpTime11;
        _tmpTime11 = _cursor.getString(_cursorIndexOfTime11);
        _item.setTime11(_tmpTime11);
        final String _tmpTime12;
        _tmpTime12 = _cursor.getString(_cursorIndexOfTime12);
        _item.setTime12(_tmpTime12);
        final String _tmpTime13;
        _tmpTime13 = _cursor.getString(_cursorIndexOfTime13);
        _item.setTime13(_tmpTime13);
        final String _tmpTime14;
        _tmpTime14 = _cursor.getString(_cursorIndexOfTime14);
        _item.setTime14(_tmpTime14);
        final String _tmpTime15;
        _tmpTime15 = _cursor.getString(_cursorIndexOfTime15);
        _item.setTime15(_tmpTime15);
        final String _tmpTime16;
        _tmpTime16 = _cursor.getString(_cursorIndexOfTime16);
        _item.setTime16(_tmpTime16);
        final String _tmpTime17;
        _tmpTime17 = _cursor.getString(_cursorIndexOfTime17);
        _item.setTime17(_tmpTime17);
        final String _tmpTime18;
        _tmpTime18 = _cursor.getString(_cursorIndexOfTime18);
        _item.setTime18(_tmpTime18);
        final String _tmpTime19;
        _tmpTime19 = _cursor.getString(_cursorIndexOfTime19);
        _item.setTime19(_tmpTime19);
        final String _tmpTime20;
        _tmpTime20 = _cursor.getString(_cursorIndexOfTime20);
        _item.setTime20(_tmpTime20);
        final String _tmpTime21;
        _tmpTime21 = _cursor.getString(_cursorIndexOfTime21);
        _item.setTime21(_tmpTime21);
        final String _tmpTime22;
        _tmpTime22 = _cursor.getString(_cursorIndexOfTime22);
        _item.setTime22(_tmpTime22);
        final String _tmpTime23;
        _tmpTime23 = _cursor.getString(_cursorIndexOfTime23);
        _item.setTime23(_tmpTime23);
        final String _tmpTime24;
        _tmpTime24 = _cursor.getString(_cursorIndexOfTime24);
        _item.setTime24(_tmpTime24);
        final String _tmpTimeSum;
        _tmpTimeSum = _cursor.getString(_cursorIndexOfTimeSum);
        _item.setTimeSum(_tmpTimeSum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike getTimeById, the cursor is closed and the statement released here because this
      // query runs exactly once. The returned list holds only values copied out of the cursor, so
      // it remains usable after the close.
      _cursor.close();
      _statement.release();
    }
  }
}
