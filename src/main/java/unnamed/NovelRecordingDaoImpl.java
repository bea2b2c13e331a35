/*
 * Implements NovelRecordingDao on a Room database for two tables, novelData and recordingData. The
 * constructor prepares one statement adapter per write. Each insert, update or delete method runs
 * its adapter inside its own transaction, so a statement that throws is rolled back rather than
 * committed. The two read methods return LiveData that re-runs a plain select whenever Room's
 * invalidation tracker reports a write to the named table, and map each cursor row to a new
 * entity. Booleans are stored as the integers 0 and 1, and nullable strings map to SQL NULL in
 * both directions.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NovelRecordingDaoImpl implements NovelRecordingDao {
  /**
   * Every adapter and query below runs against this database, and every transaction is begun and
   * ended on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NovelEntity> __insertionAdapterOfNovelEntity;

  public final EntityDeletionOrUpdateAdapter<NovelEntity> __deletionAdapterOfNovelEntity;

  public final EntityDeletionOrUpdateAdapter<RecordingEntity> __deletionAdapterOfRecordingEntity;

  public final EntityInsertionAdapter<RecordingEntity> __insertionAdapterOfRecordingEntity;

  public final EntityDeletionOrUpdateAdapter<RecordingEntity> __updateAdapterOfRecordingEntity;

  public NovelRecordingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for novelData. The leading nullif(?, 0) turns a NovelId of 0 into NULL before
    // insertion, while any other id, such as 7, is inserted unchanged.
    this.__insertionAdapterOfNovelEntity = new EntityInsertionAdapter<NovelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception, instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `novelData` (`NovelId`,`common_id`,`chapter`,`title`,`story`,`image`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelEntity value) {
        // Bind positions 1 to 7 follow the column list in the query above. Each null string binds
        // SQL NULL, not an empty string.
        stmt.bindLong(1, value.getNovelId());
        if (value.getCommonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommonId());
        }
        if (value.getChapter() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapter());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStory());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
    // The adapters that are not stored in a field are built but never used.
    this.__insertionAdapterOfRecordingEntity = new EntityInsertionAdapter<RecordingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `recordingData` (`id`,`chapter`,`Uri`,`fileName`,`isPlaying`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordingEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChapter() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapter());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        // isPlaying is stored as an integer: true binds 1 and false binds 0. getAllRecordings
        // converts it back with a non-zero test.
        final int _tmp;
        _tmp = value.isPlaying() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Insert statement for bookData's thirteen columns. Like the novel insert, it maps an id of 0
    // to NULL through nullif.
    new EntityInsertionAdapter<BookEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `bookData` (`id`,`common_id`,`title`,`description`,`image`,`type`,`chapterNovel`,`titleNovel`,`storyNovel`,`chapterRecording`,`chapterUri`,`chapterFileName`,`isPlaying`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCommonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommonId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getChapterNovel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapterNovel());
        }
        if (value.getTitleNovel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitleNovel());
        }
        if (value.getStoryNovel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStoryNovel());
        }
        if (value.getChapterRecording() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapterRecording());
        }
        if (value.getChapterUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterUri());
        }
        if (value.getChapterFileName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChapterFileName());
        }
        final int _tmp;
        _tmp = value.isPlaying() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    // Delete for bookData that matches on id only; no other field of the entity is read.
    new EntityDeletionOrUpdateAdapter<BookEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes a novel row by NovelId alone, so two entities that differ only in other fields
    // delete the same row.
    this.__deletionAdapterOfNovelEntity = new EntityDeletionOrUpdateAdapter<NovelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `novelData` WHERE `NovelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelEntity value) {
        stmt.bindLong(1, value.getNovelId());
      }
    };
    // Recordings follow the same pattern, keyed on id.
    this.__deletionAdapterOfRecordingEntity = new EntityDeletionOrUpdateAdapter<RecordingEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recordingData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordingEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update for bookData sets all thirteen columns and finds the row by the entity's id, which is
    // bound again at position 14.
    new EntityDeletionOrUpdateAdapter<BookEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bookData` SET `id` = ?,`common_id` = ?,`title` = ?,`description` = ?,`image` = ?,`type` = ?,`chapterNovel` = ?,`titleNovel` = ?,`storyNovel` = ?,`chapterRecording` = ?,`chapterUri` = ?,`chapterFileName` = ?,`isPlaying` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCommonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommonId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getChapterNovel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapterNovel());
        }
        if (value.getTitleNovel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitleNovel());
        }
        if (value.getStoryNovel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStoryNovel());
        }
        if (value.getChapterRecording() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapterRecording());
        }
        if (value.getChapterUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterUri());
        }
        if (value.getChapterFileName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChapterFileName());
        }
        final int _tmp;
        _tmp = value.isPlaying() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // The WHERE value comes from the same getter as position 1, so this statement keeps the
        // row's id unchanged.
        stmt.bindLong(14, value.getId());
      }
    };
    // Update for novelData: positions 1 to 7 set every column, and position 8 repeats NovelId to
    // select the row.
    new EntityDeletionOrUpdateAdapter<NovelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `novelData` SET `NovelId` = ?,`common_id` = ?,`chapter` = ?,`title` = ?,`story` = ?,`image` = ?,`type` = ? WHERE `NovelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelEntity value) {
        stmt.bindLong(1, value.getNovelId());
        if (value.getCommonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommonId());
        }
        if (value.getChapter() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapter());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStory());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        stmt.bindLong(8, value.getNovelId());
      }
    };
    // update(RecordingEntity) uses this update adapter. Position 6 repeats id for the WHERE
    // clause.
    this.__updateAdapterOfRecordingEntity = new EntityDeletionOrUpdateAdapter<RecordingEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `recordingData` SET `id` = ?,`chapter` = ?,`Uri` = ?,`fileName` = ?,`isPlaying` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordingEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChapter() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapter());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        final int _tmp;
        _tmp = value.isPlaying() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // If no row has this id, the UPDATE changes nothing and raises no error; the affected-row
        // count from handle is ignored by update.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insertNovel(final NovelEntity novelEntity) {
    // Throws if the current thread is inside a suspending transaction, which this blocking
    // transaction must not be mixed with.
    __db.assertNotSuspendingTransaction();
    // The commit happens only when the insert returns normally. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls back.
    __db.beginTransaction();
    try {
      // The generated row id is not returned to the caller.
      __insertionAdapterOfNovelEntity.insert(novelEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNovel(final NovelEntity novelEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the NovelId and runs the delete. An entity with no matching row affects
      // nothing and does not throw.
      __deletionAdapterOfNovelEntity.handle(novelEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<RecordingEntity>> getAllRecordings() {
    // Reads every recording column with no filter and no ordering, so rows come back in whatever
    // order SQLite yields.
    final String _sql = "select * from recordingData";
    // The query takes zero bind arguments. The pooled query object is released by finalize below
    // rather than after each run, because the LiveData can run the callable many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time recordingData is invalidated while the LiveData is active.
    // The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recordingData"}, false, new Callable<List<RecordingEntity>>() {
      @Override
      public List<RecordingEntity> call() throws Exception {
        // With maybeCopy set to false and no cancellation signal, the cursor is read directly and
        // the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run. A missing column throws
          // IllegalArgumentException instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "Uri");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlaying");
          // The list is presized to the row count. An empty table yields an empty list, not null.
          final List<RecordingEntity> _result = new ArrayList<RecordingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecordingEntity _item;
            _item = new RecordingEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            _item.setChapter(_tmpChapter);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            _item.setUri(_tmpUri);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.setFileName(_tmpFileName);
            final boolean _tmpIsPlaying;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlaying);
            // Any non-zero value counts as playing, so a stored 2 also reads as true.
            _tmpIsPlaying = _tmp != 0;
            _item.setPlaying(_tmpIsPlaying);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block even when a column lookup throws.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected, releasing the pooled query acquired above.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertRecording(final RecordingEntity recordingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertNovel. A constraint violation from OR ABORT reaches the
      // caller after rollback.
      __insertionAdapterOfRecordingEntity.insert(recordingEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecordingEntity recordingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites chapter, Uri, fileName and isPlaying of the row whose id matches the entity.
      __updateAdapterOfRecordingEntity.handle(recordingEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecording(final RecordingEntity recordingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only; the other fields of the entity are not read.
      __deletionAdapterOfRecordingEntity.handle(recordingEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NovelEntity>> getAllNovels() {
    // Same LiveData pattern as getAllRecordings, applied to novelData.
    final String _sql = "select * from novelData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"novelData"}, false, new Callable<List<NovelEntity>>() {
      @Override
      public List<NovelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column names must match novelData exactly, including the mixed-case NovelId.
          final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "NovelId");
          final int _cursorIndexOfCommonId = CursorUtil.getColumnIndexOrThrow(_cursor, "common_id");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStory = CursorUtil.getColumnIndexOrThrow(_cursor, "story");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<NovelEntity> _result = new ArrayList<NovelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NovelEntity _item;
            _item = new NovelEntity();
            final int _tmpNovelId;
            _tmpNovelId = _cursor.getInt(_cursorIndexOfNovelId);
            _item.setNovelId(_tmpNovelId);
            final String _tmpCommonId;
            if (_cursor.isNull(_cursorIndexOfCommonId)) {
              _tmpCommonId = null;
            } else {
              _tmpCommonId = _cursor.getString(_cursorIndexOfCommonId);
            }
            _item.setCommonId(_tmpCommonId);
            final String _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
            }
            _item.setChapter(_tmpChapter);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpStory;
            if (_cursor.isNull(_cursorIndexOfStory)) {
              _tmpStory = null;
            } else {
              _tmpStory = _cursor.getString(_cursorIndexOfStory);
            }
            _item.setStory(_tmpStory);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: every column maps directly to int, String or a 0/1 integer, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
