/*
 * Implements the subscription DAO on the RoomDatabase given to the constructor. getUsers binds the
 * user id into a query and wraps it in LiveData. The invalidation tracker reruns that query
 * whenever tSubscription changes, and each cursor row is mapped into an AudioSubscription.
 * deleteAll reuses one shared DELETE statement inside a transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for tSubscription.
 */
public final class AudioSubscriptionDao_Impl implements AudioSubscriptionDao {
  public final RoomDatabase __db;

  /**
   * Shared so that repeated deleteAll calls reuse one compiled statement; every acquire must be
   * paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AudioSubscriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tSubscription";
      }
    };
  }

  @Override
  public LiveData<List<AudioSubscription>> getUsers(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tSubscription WHERE user_id = ?", 1);
    // A null id binds SQL NULL, and because NULL = NULL is never true in SQL, the query then
    // returns no rows.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The false flag means the callable does not run inside a transaction; the tracker reruns it
    // on every change to tSubscription.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tSubscription"}, false, new Callable<List<AudioSubscription>>() {
      @Override
      public List<AudioSubscription> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run and throw if a column is missing from the
          // result.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfMinuteNo = CursorUtil.getColumnIndexOrThrow(_cursor, "minute_no");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
          final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "end_at");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<AudioSubscription> _result = new ArrayList<AudioSubscription>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AudioSubscription _item = new AudioSubscription();
            _item.uuid = _cursor.getString(_cursorIndexOfUuid);
            _item.userId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
            // The isNull checks make nullable integer columns come back as null instead of 0.
            _item.chapterId = _cursor.isNull(_cursorIndexOfChapterId) ? null : _cursor.getInt(_cursorIndexOfChapterId);
            _item.bookId = _cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId);
            _item.minuteNo = _cursor.isNull(_cursorIndexOfMinuteNo) ? null : _cursor.getInt(_cursorIndexOfMinuteNo);
            _item.startedAt = _cursor.isNull(_cursorIndexOfStartedAt) ? null : _cursor.getString(_cursorIndexOfStartedAt);
            _item.endAt = _cursor.isNull(_cursorIndexOfEndAt) ? null : _cursor.getString(_cursorIndexOfEndAt);
            _item.syncedAt = _cursor.isNull(_cursorIndexOfSyncedAt) ? null : _cursor.getString(_cursorIndexOfSyncedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is still released when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is returned to Room's pool only when this callable is finalized, because the
        // LiveData may rerun it many times.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Room throws here if this is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an exception from the
      // delete rolls it back; the statement is then released for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * No type converters are needed, since every column maps to a String or an Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
