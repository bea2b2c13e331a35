/*
 * Room data access for the tAudioBooks table, with reusable statements prepared once in the
 * constructor. Each write asserts it is not inside a suspending transaction, acquires its
 * statement, binds arguments and executes inside a transaction that rolls back if anything throws.
 * It then releases the statement so later calls can reuse it. countByAudioBookId is a one-shot
 * query. getAudioBooksById returns LiveData whose query reruns whenever the InvalidationTracker
 * reports tAudioBooks changed. AudioBooks fields map to columns by position, pairing the nine
 * fields in order with the nine columns named in the INSERT.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramelia.android.audio.Model.AudioBooks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AudioBooksDao implements AudioBookDao {

    public final RoomDatabase database;
    /**
     * Binds one AudioBooks per row; insertAll passes it the whole list.
     */
    public final EntityInsertionAdapter<AudioBooks> insertionAdapter;
    public final SharedSQLiteStatement deleteQuery;  // Field for DELETE query
    /**
     * Acquired for each call and released in a finally block, so one compiled statement can serve
     * repeated calls.
     */
    public final SharedSQLiteStatement updatePositionQuery;  // Field for UPDATE query

    public AudioBooksDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AudioBooks>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AudioBooks entity) {
                // Position 1 fills audiobookPrimaryKey through nullif(?, 0), so a
                // subscriptionCount of 0 is stored as NULL rather than 0.
                statement.bindLong(1, entity.subscriptionCount);
                // Each nullable String is bound as NULL when null, because bindString does not
                // accept a null value.
                if (entity.chapterTitle== null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.chapterTitle);
                }
                if (entity.remotePath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.remotePath);
                }
                if (entity.audioPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.audioPath);
                }
                if (entity.bookmarkPosition == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.bookmarkPosition);
                }
                statement.bindLong(6, entity.currentPosition);
                statement.bindLong(7, entity.totalDuration);
                // The converter folds the chapter index collection into one string column; a null
                // result is stored as NULL.
                String _tmp = AudioBooksConverters.toColumn(entity.chapterIndexes);
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                statement.bindLong(9, entity.lastPlayedAt);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique or primary key replace the
                // existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `tAudioBooks` (`audiobookPrimaryKey`,`audiobookID`,`s_chaptitle`,`s_remotepath`,`s_audiopath`,`s_currentposition`,`s_totalduration`,`s_bookmarkposition`,`s_totalSubscription`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };

        new EntityDeletionOrUpdateAdapter<AudioBooks>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AudioBooks entity) {
                statement.bindLong(1, entity.subscriptionCount);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tAudioBooks` WHERE `audiobookPrimaryKey` = ?";
            }
        };
        new EntityDeletionOrUpdateAdapter<AudioBooks>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AudioBooks entity) {
                statement.bindLong(1, entity.subscriptionCount);
                if (entity.chapterTitle == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.chapterTitle);
                }
                if (entity.remotePath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.remotePath);
                }
                if (entity.audioPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.audioPath);
                }
                if (entity.bookmarkPosition == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.bookmarkPosition);
                }
                statement.bindLong(6, entity.currentPosition);
                statement.bindLong(7, entity.totalDuration);
                String _tmp = AudioBooksConverters.toColumn(entity.chapterIndexes);
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                statement.bindLong(9, entity.lastPlayedAt);
                statement.bindLong(10, entity.subscriptionCount);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `tAudioBooks` SET `audiobookPrimaryKey` = ?,`audiobookID` = ?,`s_chaptitle` = ?,`s_remotepath` = ?,`s_audiopath` = ?,`s_currentposition` = ?,`s_totalduration` = ?,`s_bookmarkposition` = ?,`s_totalSubscription` = ? WHERE `audiobookPrimaryKey` = ?";
            }
        };
        // Initialize UPDATE query
        this.updatePositionQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders run position, duration, key; updatePosition binds them in that
                // order even though its parameters list totalDuration first.
                return "UPDATE tAudioBooks SET s_currentposition=?, s_totalduration=? WHERE audiobookPrimaryKey = ?";
            }
        };
        // Bookmark position UPDATE statement, created but not kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE tAudioBooks SET s_bookmarkposition=? WHERE audiobookPrimaryKey = ?";
            }
        };

        this.deleteQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on audiobookID rather than the primary key, so every row sharing that ID
                // is removed.
                return "DELETE FROM tAudioBooks WHERE audiobookID = ?";
            }
        };
    }

    @Override
    public void insertAll(List<AudioBooks> audio) {
        // Room check that throws when the call happens inside a suspending transaction, where this
        // blocking transaction must not run.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If binding or inserting any row throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back every row of the batch.
            this.insertionAdapter.insert(audio);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Integer countByAudioBookId(String audioBookId) {
        // Taken from Room's shared query pool with one argument slot; it must be released after
        // use, which the finally block does.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(audiobookID) FROM tAudioBooks WHERE audiobookID = ?", 1);

        if (audioBookId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, audioBookId);
        }

        this.database.assertNotSuspendingTransaction();
        // COUNT without GROUP BY always yields one row, so an ID with no rows returns 0; null
        // would appear only if no row came back.
        Integer count = null;
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);

        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            // Released only after the cursor is closed, because the cursor was produced from this
            // query.
            roomSQLiteQuery.release();
        }
    }

    @Override
    public void updatePosition(int totalDuration, int currentPosition, int audiobookPrimaryKey) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updatePositionQuery.acquire();
        // Example: updatePosition(3600, 120, 7) sets s_currentposition to 120 and s_totalduration
        // to 3600 on the row whose key is 7.
        statement.bindLong(1, currentPosition);
        statement.bindLong(2, totalDuration);
        statement.bindLong(3, audiobookPrimaryKey);
        this.database.beginTransaction();
        try {
            // The affected-row count is ignored, so a key that matches no row finishes silently.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally returns the statement even when execution throws.
            this.updatePositionQuery.release(statement);
        }
    }

    @Override
    public void deleteByAudioBookId(String audioBookId) {
        this.database.assertNotSuspendingTransaction();
        // A null ID is bound as NULL, and `= NULL` matches no row in SQL, so nothing is deleted.
        SupportSQLiteStatement statement = this.deleteQuery.acquire();

        if (audioBookId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, audioBookId);
        }

        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteQuery.release(statement);
        }
    }
    @Override
    public LiveData<List<AudioBooks>> getAudioBooksById(String audiobookID) {
        // This query stays bound for the whole life of the LiveData and runs again on every
        // invalidation; finalize returns it to the pool once the callable is collected.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tAudioBooks WHERE audiobookID = ?", 1);
        if (audiobookID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, audiobookID);
        }
        // Observes only tAudioBooks; false means each run is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"tAudioBooks"}, false, new Callable<List<AudioBooks>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<AudioBooks> call() {
                Cursor _cursor = DBUtil.query(AudioBooksDao.this.database, _statement, false, null);
                try {
                    // Indexes are looked up by column name once per run, and getColumnIndexOrThrow
                    // throws IllegalArgumentException if a column is absent. Fields take the
                    // columns in INSERT order, starting with subscriptionCount from
                    // audiobookPrimaryKey.
                    int _cursorIndexOfSubscriptionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookPrimaryKey");
                    int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookID");
                    int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "s_chaptitle");
                    int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "s_remotepath");
                    int _cursorIndexOfBookmarkPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "s_audiopath");
                    int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "s_currentposition");
                    int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "s_totalduration");
                    int _cursorIndexOfChapterIndexes = CursorUtil.getColumnIndexOrThrow(_cursor, "s_bookmarkposition");
                    int _cursorIndexOfLastPlayedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "s_totalSubscription");
                    // getCount sizes the list up front; an ID with no rows yields an empty list,
                    // not null.
                    List<AudioBooks> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AudioBooks _item = new AudioBooks();
                        _item.subscriptionCount = _cursor.getInt(_cursorIndexOfSubscriptionCount);
                        if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
                            _item.chapterTitle = null;
                        } else {
                            _item.chapterTitle = _cursor.getString(_cursorIndexOfChapterTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                            _item.remotePath = null;
                        } else {
                            _item.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
                        }
                        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
                            _item.audioPath = null;
                        } else {
                            _item.audioPath = _cursor.getString(_cursorIndexOfAudioPath);
                        }
                        if (_cursor.isNull(_cursorIndexOfBookmarkPosition)) {
                            _item.bookmarkPosition = null;
                        } else {
                            _item.bookmarkPosition = _cursor.getString(_cursorIndexOfBookmarkPosition);
                        }
                        _item.currentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                        _item.totalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
                        // The converter receives null for a NULL column instead of an empty
                        // string.
                        _item.chapterIndexes = AudioBooksConverters.fromColumn(_cursor.isNull(_cursorIndexOfChapterIndexes) ? null : _cursor.getString(_cursorIndexOfChapterIndexes));
                        _item.lastPlayedAt = _cursor.getLong(_cursorIndexOfLastPlayedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the bound query is kept for the next
                    // invalidation.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Declares that this DAO needs no type converters supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
