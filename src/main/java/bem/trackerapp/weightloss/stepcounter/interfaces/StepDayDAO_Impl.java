/*
 * Implements StepDayDAO on a RoomDatabase by turning each Test into bound SQL parameters and each
 * cursor row back into a Test. The constructor builds three statement adapters (insert, delete by
 * id and update by id) that share the one database. Each adapter binds the 27 stepDay columns in a
 * fixed order. The three write methods run their adapter inside a transaction, so a batch either
 * commits whole or rolls back whole. The two readers resolve column indices by name and copy every
 * column as a string into a new Test. getStepById wraps its query in a Flowable that runs again
 * whenever the stepDay table changes.
 */
package bem.trackerapp.weightloss.stepcounter.interfaces;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import bem.trackerapp.weightloss.stepcounter.model.Test;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every column, id included, is written with bindString and read with getString, so all values
 * cross this class as text.
 */
public class StepDayDAO_Impl implements StepDayDAO {
  /**
   * The one database behind all three adapters and both queries. It supplies the transactions for
   * the write methods and the table invalidation that lets getStepById emit again.
   */
  private final RoomDatabase __db;

  /**
   * Compiled INSERT for one Test, reused for each element passed to insertAll.
   */
  private final EntityInsertionAdapter<Test> __insertionAdapterOfTest;

  /**
   * Binds only the id, so a delete matches rows by id alone and ignores every other field of the
   * passed Test.
   */
  private final EntityDeletionOrUpdateAdapter<Test> __deletionAdapterOfTest;

  /**
   * Binds all 27 columns plus the id again for the WHERE clause. That makes 28 placeholders, one
   * more than the insert.
   */
  private final EntityDeletionOrUpdateAdapter<Test> __updateAdapterOfTest;

  /**
   * The adapters only hold the database here. Their SQL is taken from createQuery when they first
   * need a statement.
   */
  public StepDayDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTest = new EntityInsertionAdapter<Test>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions bind must follow: id is 1, date is 2,
        // one through twentyfour are 3 to 26, and sum is 27. OR ABORT makes a constraint conflict
        // fail with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `stepDay`(`id`,`date`,`one`,`two`,`three`,`four`,`five`,`six`,`seven`,`eigh`,`nine`,`ten`,`elevent`,`twelft`,`thirteen`,`fourteen`,`fiveteen`,`sixteen`,`seventeen`,`eighteen`,`nineteen`,`twenty`,`twentyone`,`twentytwo`,`twentythree`,`twentyfour`,`sum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Test value) {
        // bindString does not accept null, so every getter is checked first and a null becomes SQL
        // NULL. The same pattern repeats for each of the 27 positions.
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
        if (value.getOne() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOne());
        }
        if (value.getTwo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTwo());
        }
        if (value.getThree() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThree());
        }
        if (value.getFour() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFour());
        }
        if (value.getFive() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFive());
        }
        if (value.getSix() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSix());
        }
        if (value.getSeven() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeven());
        }
        if (value.getEigh() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEigh());
        }
        if (value.getNine() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNine());
        }
        if (value.getTen() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTen());
        }
        if (value.getElevent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getElevent());
        }
        if (value.getTwelft() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTwelft());
        }
        if (value.getThirteen() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getThirteen());
        }
        if (value.getFourteen() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFourteen());
        }
        if (value.getFiveteen() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFiveteen());
        }
        if (value.getSixteen() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSixteen());
        }
        if (value.getSeventeen() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSeventeen());
        }
        if (value.getEighteen() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEighteen());
        }
        if (value.getNineteen() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNineteen());
        }
        if (value.getTwenty() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTwenty());
        }
        if (value.getTwentyone() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTwentyone());
        }
        if (value.getTwentytwo() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTwentytwo());
        }
        if (value.getTwentythree() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTwentythree());
        }
        if (value.getTwentyfour() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTwentyfour());
        }
        // sum is the last column and takes position 27. Adding a column means extending the SQL
        // and this sequence in the same order.
        if (value.getSum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSum());
        }
      }
    };
    this.__deletionAdapterOfTest = new EntityDeletionOrUpdateAdapter<Test>(__db) {
      @Override
      public String createQuery() {
        // If id is null, the WHERE clause compares with NULL. That comparison is never true in
        // SQL, so the call deletes nothing and raises no error.
        return "DELETE FROM `stepDay` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Test value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTest = new EntityDeletionOrUpdateAdapter<Test>(__db) {
      @Override
      public String createQuery() {
        // All 27 columns are set, id included, and the row is found by the 28th placeholder. bind
        // fills that placeholder from the same getId, so the key is rewritten to its own value. A
        // Test whose id matches no stored row updates nothing.
        return "UPDATE OR ABORT `stepDay` SET `id` = ?,`date` = ?,`one` = ?,`two` = ?,`three` = ?,`four` = ?,`five` = ?,`six` = ?,`seven` = ?,`eigh` = ?,`nine` = ?,`ten` = ?,`elevent` = ?,`twelft` = ?,`thirteen` = ?,`fourteen` = ?,`fiveteen` = ?,`sixteen` = ?,`seventeen` = ?,`eighteen` = ?,`nineteen` = ?,`twenty` = ?,`twentyone` = ?,`twentytwo` = ?,`twentythree` = ?,`twentyfour` = ?,`sum` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Test value) {
        // Positions 1 to 27 follow the insert order exactly, so the SET list and the bindings stay
        // aligned.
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
        if (value.getOne() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOne());
        }
        if (value.getTwo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTwo());
        }
        if (value.getThree() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThree());
        }
        if (value.getFour() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFour());
        }
        if (value.getFive() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFive());
        }
        if (value.getSix() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSix());
        }
        if (value.getSeven() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeven());
        }
        if (value.getEigh() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEigh());
        }
        if (value.getNine() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNine());
        }
        if (value.getTen() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTen());
        }
        if (value.getElevent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getElevent());
        }
        if (value.getTwelft() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTwelft());
        }
        if (value.getThirteen() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getThirteen());
        }
        if (value.getFourteen() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFourteen());
        }
        if (value.getFiveteen() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFiveteen());
        }
        if (value.getSixteen() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSixteen());
        }
        if (value.getSeventeen() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSeventeen());
        }
        if (value.getEighteen() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEighteen());
        }
        if (value.getNineteen() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNineteen());
        }
        if (value.getTwenty() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTwenty());
        }
        if (value.getTwentyone() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTwentyone());
        }
        if (value.getTwentytwo() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTwentytwo());
        }
        if (value.getTwentythree() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTwentythree());
        }
        if (value.getTwentyfour() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTwentyfour());
        }
        if (value.getSum() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSum());
        }
        // Position 28 is the WHERE key. With a null id nothing matches and no row changes.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
      }
    };
  }

  /**
   * Inserts every argument inside one transaction. An empty array writes no rows and commits an
   * empty transaction.
   */
  @Override
  public void insertAll(Test... stepDays) {
    __db.beginTransaction();
    try {
      // If any row aborts, for example on a constraint conflict, the exception skips
      // setTransactionSuccessful. endTransaction in finally then rolls back the rows this call
      // already inserted.
      __insertionAdapterOfTest.insert(stepDays);
      // Only marking success here lets endTransaction commit. Without this call every insert would
      // be undone.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction never stays open after the method
      // returns.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Test... stepDays) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element. A Test with an id that is absent or null
      // just affects no row, and the count of deleted rows is discarded.
      __deletionAdapterOfTest.handleMultiple(stepDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Test... stepDays) {
    __db.beginTransaction();
    try {
      // Each element is updated in turn within the same transaction. A failure part-way rolls back
      // the earlier updates from this call too.
      __updateAdapterOfTest.handleMultiple(stepDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a stream, not a single value. Nothing is read until a subscriber arrives, and each
   * table change triggers a fresh read.
   */
  @Override
  public Flowable<Test> getStepById(int id) {
    final String _sql = "SELECT * FROM stepDay WHERE id=?";
    // A pooled query with one argument slot is acquired once. Every later run of the callable
    // reuses it, so the bound id stays fixed for the life of this Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long into slot 1, the only placeholder in the SQL.
    _statement.bindLong(_argIndex, id);
    // Listing stepDay as the observed table makes RxRoom call the callable again whenever a write
    // through this database touches that table. Subscribers then see the row's current state after
    // insert, update or delete.
    return RxRoom.createFlowable(__db, new String[]{"stepDay"}, new Callable<Test>() {
      @Override
      public Test call() throws Exception {
        // A new cursor is opened on each run, so every emission reflects the table at that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are looked up by name rather than by assumed position. getColumnIndexOrThrow
          // throws IllegalArgumentException if the table lacks any of these columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfOne = _cursor.getColumnIndexOrThrow("one");
          final int _cursorIndexOfTwo = _cursor.getColumnIndexOrThrow("two");
          final int _cursorIndexOfThree = _cursor.getColumnIndexOrThrow("three");
          final int _cursorIndexOfFour = _cursor.getColumnIndexOrThrow("four");
          final int _cursorIndexOfFive = _cursor.getColumnIndexOrThrow("five");
          final int _cursorIndexOfSix = _cursor.getColumnIndexOrThrow("six");
          final int _cursorIndexOfSeven = _cursor.getColumnIndexOrThrow("seven");
          final int _cursorIndexOfEigh = _cursor.getColumnIndexOrThrow("eigh");
          final int _cursorIndexOfNine = _cursor.getColumnIndexOrThrow("nine");
          final int _cursorIndexOfTen = _cursor.getColumnIndexOrThrow("ten");
          final int _cursorIndexOfElevent = _cursor.getColumnIndexOrThrow("elevent");
          final int _cursorIndexOfTwelft = _cursor.getColumnIndexOrThrow("twelft");
          final int _cursorIndexOfThirteen = _cursor.getColumnIndexOrThrow("thirteen");
          final int _cursorIndexOfFourteen = _cursor.getColumnIndexOrThrow("fourteen");
          final int _cursorIndexOfFiveteen = _cursor.getColumnIndexOrThrow("fiveteen");
          final int _cursorIndexOfSixteen = _cursor.getColumnIndexOrThrow("sixteen");
          final int _cursorIndexOfSeventeen = _cursor.getColumnIndexOrThrow("seventeen");
          final int _cursorIndexOfEighteen = _cursor.getColumnIndexOrThrow("eighteen");
          final int _cursorIndexOfNineteen = _cursor.getColumnIndexOrThrow("nineteen");
          final int _cursorIndexOfTwenty = _cursor.getColumnIndexOrThrow("twenty");
          final int _cursorIndexOfTwentyone = _cursor.getColumnIndexOrThrow("twentyone");
          final int _cursorIndexOfTwentytwo = _cursor.getColumnIndexOrThrow("twentytwo");
          final int _cursorIndexOfTwentythree = _cursor.getColumnIndexOrThrow("twentythree");
          final int _cursorIndexOfTwentyfour = _cursor.getColumnIndexOrThrow("twentyfour");
          final int _cursorIndexOfSum = _cursor.getColumnIndexOrThrow("sum");
          final Test _result;
          // Only the first matching row is read. With no match the callable returns null, not an
          // empty Test.
          if(_cursor.moveToFirst()) {
            _result = new Test();
            // getString returns null for a NULL column, so fields left null on insert come back
            // null.
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setDate(_cursor.getString(_cursorIndexOfDate));
            _result.setOne(_cursor.getString(_cursorIndexOfOne));
            _result.setTwo(_cursor.getString(_cursorIndexOfTwo));
            _result.setThree(_cursor.getString(_cursorIndexOfThree));
            _result.setFour(_cursor.getString(_cursorIndexOfFour));
            _result.setFive(_cursor.getString(_cursorIndexOfFive));
            _result.setSix(_cursor.getString(_cursorIndexOfSix));
            _result.setSeven(_cursor.getString(_cursorIndexOfSeven));
            _result.setEigh(_cursor.getString(_cursorIndexOfEigh));
            _result.setNine(_cursor.getString(_cursorIndexOfNine));
            _result.setTen(_cursor.getString(_cursorIndexOfTen));
            _result.setElevent(_cursor.getString(_cursorIndexOfElevent));
            _result.setTwelft(_cursor.getString(_cursorIndexOfTwelft));
            _result.setThirteen(_cursor.getString(_cursorIndexOfThirteen));
            _result.setFourteen(_cursor.getString(_cursorIndexOfFourteen));
            _result.setFiveteen(_cursor.getString(_cursorIndexOfFiveteen));
            _result.setSixteen(_cursor.getString(_cursorIndexOfSixteen));
            _result.setSeventeen(_cursor.getString(_cursorIndexOfSeventeen));
            _result.setEighteen(_cursor.getString(_cursorIndexOfEighteen));
            _result.setNineteen(_cursor.getString(_cursorIndexOfNineteen));
            _result.setTwenty(_cursor.getString(_cursorIndexOfTwenty));
            _result.setTwentyone(_cursor.getString(_cursorIndexOfTwentyone));
            _result.setTwentytwo(_cursor.getString(_cursorIndexOfTwentytwo));
            _result.setTwentythree(_cursor.getString(_cursorIndexOfTwentythree));
            _result.setTwentyfour(_cursor.getString(_cursorIndexOfTwentyfour));
            _result.setSum(_cursor.getString(_cursorIndexOfSum));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when reading throws. The statement is kept
          // because the callable may run again.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is finalized. Releasing it after
      // the first run would leave later runs with no prepared query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads synchronously on the calling thread and returns a snapshot. Later writes are not
   * reflected in the returned list.
   */
  @Override
  public List<Test> getAllStepDay() {
    final String _sql = "SELECT * FROM stepDay";
    // The query has no placeholders, so zero argument slots are requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfOne = _cursor.getColumnIndexOrThrow("one");
      final int _cursorIndexOfTwo = _cursor.getColumnIndexOrThrow("two");
      final int _cursorIndexOfThree = _cursor.getColumnIndexOrThrow("three");
      final int _cursorIndexOfFour = _cursor.getColumnIndexOrThrow("four");
      final int _cursorIndexOfFive = _cursor.getColumnIndexOrThrow("five");
      final int _cursorIndexOfSix = _cursor.getColumnIndexOrThrow("six");
      final int _cursorIndexOfSeven = _cursor.getColumnIndexOrThrow("seven");
      final int _cursorIndexOfEigh = _cursor.getColumnIndexOrThrow("eigh");
      final int _cursorIndexOfNine = _cursor.getColumnIndexOrThrow("nine");
      final int _cursorIndexOfTen = _cursor.getColumnIndexOrThrow("ten");
      final int _cursorIndexOfElevent = _cursor.getColumnIndexOrThrow("elevent");
      final int _cursorIndexOfTwelft = _cursor.getColumnIndexOrThrow("twelft");
      final int _cursorIndexOfThirteen = _cursor.getColumnIndexOrThrow("thirteen");
      final int _cursorIndexOfFourteen = _cursor.getColumnIndexOrThrow("fourteen");
      final int _cursorIndexOfFiveteen = _cursor.getColumnIndexOrThrow("fiveteen");
      final int _cursorIndexOfSixteen = _cursor.getColumnIndexOrThrow("sixteen");
      final int _cursorIndexOfSeventeen = _cursor.getColumnIndexOrThrow("seventeen");
      final int _cursorIndexOfEighteen = _cursor.getColumnIndexOrThrow("eighteen");
      final int _cursorIndexOfNineteen = _cursor.getColumnIndexOrThrow("nineteen");
      final int _cursorIndexOfTwenty = _cursor.getColumnIndexOrThrow("twenty");
      final int _cursorIndexOfTwentyone = _cursor.getColumnIndexOrThrow("twentyone");
      final int _cursorIndexOfTwentytwo = _cursor.getColumnIndexOrThrow("twentytwo");
      final int _cursorIndexOfTwentythree = _cursor.getColumnIndexOrThrow("twentythree");
      final int _cursorIndexOfTwentyfour = _cursor.getColumnIndexOrThrow("twentyfour");
      final int _cursorIndexOfSum = _cursor.getColumnIndexOrThrow("sum");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<Test> _result = new ArrayList<Test>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. There is no
      // ORDER BY, so the row order is whatever SQLite returns.
      while(_cursor.moveToNext()) {
        final Test _item;
        _item = new Test();
        // Each row becomes a new Test. A NULL column becomes a null field, and no value is parsed
        // or converted from text.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setDate(_cursor.getString(_cursorIndexOfDate));
        _item.setOne(_cursor.getString(_cursorIndexOfOne));
        _item.setTwo(_cursor.getString(_cursorIndexOfTwo));
        _item.setThree(_cursor.getString(_cursorIndexOfThree));
        _item.setFour(_cursor.getString(_cursorIndexOfFour));
        _item.setFive(_cursor.getString(_cursorIndexOfFive));
        _item.setSix(_cursor.getString(_cursorIndexOfSix));
        _item.setSeven(_cursor.getString(_cursorIndexOfSeven));
        _item.setEigh(_cursor.getString(_cursorIndexOfEigh));
        _item.setNine(_cursor.getString(_cursorIndexOfNine));
        _item.setTen(_cursor.getString(_cursorIndexOfTen));
        _item.setElevent(_cursor.getString(_cursorIndexOfElevent));
        _item.setTwelft(_cursor.getString(_cursorIndexOfTwelft));
        _item.setThirteen(_cursor.getString(_cursorIndexOfThirteen));
        _item.setFourteen(_cursor.getString(_cursorIndexOfFourteen));
        _item.setFiveteen(_cursor.getString(_cursorIndexOfFiveteen));
        _item.setSixteen(_cursor.getString(_cursorIndexOfSixteen));
        _item.setSeventeen(_cursor.getString(_cursorIndexOfSeventeen));
        _item.setEighteen(_cursor.getString(_cursorIndexOfEighteen));
        _item.setNineteen(_cursor.getString(_cursorIndexOfNineteen));
        _item.setTwenty(_cursor.getString(_cursorIndexOfTwenty));
        _item.setTwentyone(_cursor.getString(_cursorIndexOfTwentyone));
        _item.setTwentytwo(_cursor.getString(_cursorIndexOfTwentytwo));
        _item.setTwentythree(_cursor.getString(_cursorIndexOfTwentythree));
        _item.setTwentyfour(_cursor.getString(_cursorIndexOfTwentyfour));
        _item.setSum(_cursor.getString(_cursorIndexOfSum));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike getStepById, this query runs only once. Both the cursor and the pooled statement
      // can therefore be released here, on success or exception.
      _cursor.close();
      _statement.release();
    }
  }
}
