/*
 * Implements ProfileDao with hand-written SQL on profile_table through Room's runtime classes.
 * insert writes the row in a transaction using INSERT OR REPLACE, so a row clashing on a unique
 * column is replaced rather than failing. hasProfile queries once on the calling thread.
 * getProfile returns LiveData that reruns its query whenever Room reports a change to
 * profile_table. Both reads map the first cursor row through readProfile.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.concurrent.Callable;

public final class ProfileDao_Impl implements ProfileDao {
  public final RoomDatabase database;

  /**
   * Binds a profile's eight columns in the order of the INSERT column list; its queries are reused
   * by Room.
   */
  public final EntityInsertionAdapter<UserProfile> insertAdapter;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `profile_table` (`id`,`name`,`username`,`badge`,`today_reads`,`month_reads`,`lifetime_reads`,`last_fetched`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getUsername());
        bindString(stmt, 4, value.getBadge());
        stmt.bindLong(5, value.getTodayReads());
        stmt.bindLong(6, value.getMonthReads());
        stmt.bindLong(7, value.getLifetimeReads());
        // The fetch time is kept as milliseconds since the epoch.
        if (value.getLastFetched() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLastFetched().getTime());
        }
      }
    };
  }

  /**
   * Null strings become SQL NULL. SQLite's bindString rejects null, so this check is needed.
   */
  public static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(UserProfile profile) {
    // Throws if called inside a suspending transaction. The row is committed only when insert
    // returns normally, because endTransaction without setTransactionSuccessful rolls back.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(profile);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public UserProfile hasProfile(int userId, Date cutoff) {
    // The comparison is strict: with a cutoff of 1000 ms, a row fetched at 1000 ms counts as
    // stale. A NULL last_fetched never matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile_table WHERE id = ? AND last_fetched > ? LIMIT 1", 2);
    _statement.bindLong(1, userId);
    // cutoff must not be null; getTime would throw.
    _statement.bindLong(2, cutoff.getTime());
    this.database.assertNotSuspendingTransaction();
    // Runs immediately on the calling thread.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      return readProfile(_cursor);
    } finally {
      _cursor.close();
      // Returns the statement to Room's shared pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public LiveData<UserProfile> getProfile(final int userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile_table WHERE id = ? LIMIT 1", 1);
    _statement.bindLong(1, userId);
    // The query runs outside a transaction. call() reruns whenever profile_table changes, and the
    // LiveData then holds the new row or null.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"profile_table"}, false, new Callable<UserProfile>() {
      @Override
      public void finalize() {
        // Every rerun reuses the same statement, so it is released only when the Callable is
        // finalized, not after each query.
        _statement.release();
      }

      @Override
      public UserProfile call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          return readProfile(_cursor);
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * The first row of the cursor, or null when it has none.
   */
  public static UserProfile readProfile(Cursor _cursor) {
    // Columns are found by name, so the SELECT * column order does not matter; a missing column
    // throws.
    if (!_cursor.moveToFirst()) {
      return null;
    }
    final UserProfile _result = new UserProfile();
    _result.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    _result.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
    _result.setUsername(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "username")));
    _result.setBadge(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "badge")));
    _result.setTodayReads(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "today_reads")));
    _result.setMonthReads(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "month_reads")));
    _result.setLifetimeReads(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "lifetime_reads")));
    final int _indexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fetched");
    // A null last_fetched stays null instead of becoming the epoch.
    _result.setLastFetched(_cursor.isNull(_indexOfLastFetched) ? null : new Date(_cursor.getLong(_indexOfLastFetched)));
    return _result;
  }
}
