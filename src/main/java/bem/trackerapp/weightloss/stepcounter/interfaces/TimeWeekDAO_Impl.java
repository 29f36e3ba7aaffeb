/*
 * Implements TimeWeekDAO on a RoomDatabase. Each write method pairs with a prepared-statement
 * adapter built once in the constructor, and each read runs its own SQL and maps the columns by
 * hand into TimeDay. Writes run in a transaction that is marked successful only after every row is
 * handled, so a thrown error rolls back the whole batch. getAllTimeWeek runs on the caller's
 * thread, while getTimeById wraps its query in a Flowable that re-runs it when the timeWeek table
 * changes. All ten columns are written and read as nullable strings.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import bem.trackerapp.weightloss.stepcounter.model.TimeDay;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class TimeWeekDAO_Impl implements TimeWeekDAO {
  /**
   * Shared by all three adapters and both queries; it supplies the transactions and cursors.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTimeDay;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTimeDay;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTimeDay;

  public TimeWeekDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills the ten placeholders in the same order as the column list in createQuery, and a
    // null getter value becomes SQL NULL. With OR ABORT, a row whose id already exists fails with
    // a constraint error instead of replacing the stored row.
    this.__insertionAdapterOfTimeDay = new EntityInsertionAdapter<TimeDay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `timeWeek`(`id`,`date`,`mo`,`tu`,`we`,`th`,`fr`,`sa`,`su`,`sum`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeDay value) {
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
    // Deletes match on id alone, so the other nine fields of the passed TimeDay play no part. An
    // id with no stored row deletes nothing and raises no error.
    this.__deletionAdapterOfTimeDay = new EntityDeletionOrUpdateAdapter<TimeDay>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `timeWeek` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeDay value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // There are eleven placeholders: 1 to 10 set every column and 11 is the WHERE id. The same
    // getId value fills both 1 and 11, so an update never moves a row to a new id; it only
    // rewrites the other columns of the row that already has that id.
    this.__updateAdapterOfTimeDay = new EntityDeletionOrUpdateAdapter<TimeDay>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `timeWeek` SET `id` = ?,`date` = ?,`mo` = ?,`tu` = ?,`we` = ?,`th` = ?,`fr` = ?,`sa` = ?,`su` = ?,`sum` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeDay value) {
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
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(TimeDay... model) {
    // endTransaction commits only if setTransactionSuccessful ran. Example: if the second of three
    // TimeDays has a duplicate id, insert throws, the first row is rolled back too, and the
    // exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeDay.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TimeDay... model) {
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of affected rows, and this method discards it.
      __deletionAdapterOfTimeDay.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TimeDay... model) {
    __db.beginTransaction();
    try {
      // This uses the same transaction pattern as insertAll. A TimeDay whose id is not stored
      // changes no row and is not inserted.
      __updateAdapterOfTimeDay.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<TimeDay> getTimeById(int id) {
    final String _sql = "SELECT * FROM timeWeek WHERE id=?";
    // The statement comes from Room's shared pool and must live as long as the Flowable, because
    // every table change runs it again. It goes back to the pool only in finalize, when the
    // Callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"timeWeek"}, new Callable<TimeDay>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public TimeDay call() throws Exception {
        // Each run opens a fresh cursor on the reused statement and closes it in finally, leaving
        // the statement ready for the next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is absent.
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
          final TimeDay _result;
          // Only the first row is mapped, so further rows with the same id are ignored. With no
          // match, call returns null.
          if(_cursor.moveToFirst()) {
            _result = new TimeDay();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setDate(_cursor.getString(_cursorIndexOfDate));
            _result.setMo(_cursor.getString(_cursorIndexOfMo));
            _result.setTu(_cursor.getString(_cursorIndexOfTu));
            _result.setWe(_cursor.getString(_cursorIndexOfWe));
            _result.setTh(_cursor.getString(_cursorIndexOfTh));
            _result.setFr(_cursor.getString(_cursorIndexOfFr));
            _result.setSa(_cursor.getString(_cursorIndexOfSa));
            _result.setSu(_cursor.getString(_cursorIndexOfSu));
            _result.setSum(_cursor.getString(_cursorIndexOfSum));
          } else {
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
  public List<TimeDay> getAllTimeWeek() {
    final String _sql = "SELECT * FROM timeWeek";
    // There are no bind arguments, hence size 0. Unlike getTimeById, the statement is released in
    // the finally below, right after this single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // The list is presized from the row count. An empty table yields an empty list, not null.
      final List<TimeDay> _result = new ArrayList<TimeDay>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in the order
      // the database returns them.
      while(_cursor.moveToNext()) {
        final TimeDay _item;
        _item = new TimeDay();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setMo(_cursor.getString(_cursorIndexOfMo));
        _item.setTu(_cursor.getString(_cursorIndexOfTu));
        _item.setWe(_cursor.getString(_cursorIndexOfWe));
        _item.setTh(_cursor.getString(_cursorIndexOfTh));
        _item.setFr(_cursor.getString(_cursorIndexOfFr));
        _item.setSa(_cursor.getString(_cursorIndexOfSa));
        _item.setSu(_cursor.getString(_cursorIndexOfSu));
        _item.setSum(_cursor.getString(_cursorIndexOfSum));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
