/*
 * Room data access for rows of profile_picture_table, sharing the one RoomDatabase passed to the
 * constructor. insert writes a ProfilePicture through a prepared INSERT OR REPLACE inside a
 * transaction. findById returns LiveData that reruns its query whenever Room reports the table has
 * changed.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProfilePictureDao_Impl implements ProfilePictureDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ProfilePicture> insertAdapter;


  public ProfilePictureDao_Impl(RoomDatabase __db) {
    this.database = __db;
    // Built once and reused for every insert, binding one ProfilePicture per call.
    this.insertAdapter = new EntityInsertionAdapter<ProfilePicture>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key is replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `profile_picture_table` (`photo`,`status`,`error`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfilePicture value) {
        // Positions 1 to 4 follow the column list in the query (photo, status, error, id), and
        // null strings are bound as SQL NULL.
        if (value.getPpicture() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPpicture());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getError() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getError());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(ProfilePicture picture) {
    // endTransaction() sits in the finally block, so it runs even when the insert throws and
    // setTransactionSuccessful() is skipped.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(picture);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<ProfilePicture> findById(final int id) {
    // The id is bound once here, so every rerun of the LiveData queries the same row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile_picture_table WHERE id = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The invalidation tracker watches the listed table, and false runs the query outside a
    // transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"profile_picture_table"}, false, new Callable<ProfilePicture>() {
      @Override
      public void finalize() {
        // Returns the pooled query object once the callable is collected, since the query stays in
        // use for as long as the LiveData can rerun.
        _statement.release();
      }

      @Override
      public ProfilePicture call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPpicture = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProfilePicture _result;
          // No matching row yields null rather than an empty object.
          if(_cursor.moveToFirst()) {
            _result = new ProfilePicture();
            final String _tmpPpicture;
            if (_cursor.isNull(_cursorIndexOfPpicture)) {
              _tmpPpicture = null;
            } else {
              _tmpPpicture = _cursor.getString(_cursorIndexOfPpicture);
            }
            _result.setPpicture(_tmpPpicture);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            _result.setError(_tmpError);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredTypes() {
    return Collections.emptyList();
  }
}
