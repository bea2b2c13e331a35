/*
 * Concrete Room database for BookDatabase that creates, opens, validates and clears an SQLite
 * schema of three tables: bookData, novelData and recordingData. createOpenHelper wraps a
 * RoomOpenHelper delegate in the configured SupportSQLiteOpenHelper. The framework then calls
 * createAllTables on a fresh file and onValidateSchema to compare a stored layout with the
 * expected one. onOpen runs on every open to enable foreign keys and start invalidation tracking.
 * The invalidation tracker watches the same three tables, and getBookDao lazily builds one
 * NovelRecordingDaoImpl bound to this instance and shares it across threads.
 */
package com.bramelia.android.creator.book;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.NovelRecordingDao;
import unnamed.NovelRecordingDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDatabase_Impl extends BookDatabase {
    // Written only under the lock in getBookDao; volatile so a thread reading it outside the lock
    // sees a fully constructed DAO.
    public volatile NovelRecordingDao _bookDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument 9 is the schema version; the first hash string after the
        // delegate is the same one createAllTables stores in room_master_table, so a file holding
        // a different hash is treated as a different schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS keeps this from failing on tables that already exist; bookData and
                // novelData both carry a common_id foreign key to bookData.id with ON DELETE
                // CASCADE, which only takes effect once onOpen enables foreign keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bookData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `common_id` TEXT, `title` TEXT, `description` TEXT, `image` TEXT, `type` TEXT, `chapterNovel` TEXT, `titleNovel` TEXT, `storyNovel` TEXT, `chapterRecording` TEXT, `chapterUri` TEXT, `chapterFileName` TEXT, `isPlaying` INTEGER NOT NULL, FOREIGN KEY(`common_id`) REFERENCES `bookData`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `novelData` (`NovelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `common_id` TEXT, `chapter` TEXT, `title` TEXT, `story` TEXT, `image` TEXT, `type` TEXT, FOREIGN KEY(`common_id`) REFERENCES `bookData`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recordingData` (`id` INTEGER NOT NULL, `chapter` TEXT, `Uri` TEXT, `fileName` TEXT, `isPlaying` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps the identity hash in a single row even when the tables
                // are recreated.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e1c26ea173882e79acab2fa36f71a517')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The tables are dropped first and each registered callback is told of the
                // destructive migration only afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `bookData`");
                _db.execSQL("DROP TABLE IF EXISTS `novelData`");
                _db.execSQL("DROP TABLE IF EXISTS `recordingData`");
                // mCallbacks can be null, so every callback loop in this delegate is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs for a newly created file after createAllTables has built the tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker and callbacks run, since both work on this
                // connection.
                mDatabase = _db;
                // SQLite leaves foreign key enforcement off per connection, so without this the
                // CASCADE rules on bookData and novelData would not delete dependent rows.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Registers the three tables named in createInvalidationTracker on this connection
                // so writes to them can notify observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each expected table is described column by column (name, SQL type, not-null
                // flag, primary key position) with its foreign keys and indices, then compared
                // with what TableInfo.read finds in the file; the first mismatch ends validation
                // with both layouts in the message. Example: if bookData lacked isPlaying, equals
                // fails and the message shows 13 expected columns against 12 found.
                final HashMap<String, TableInfo.Column> _columnsBookData = new HashMap<String, TableInfo.Column>(13);
                _columnsBookData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsBookData.put("common_id", new TableInfo.Column("common_id", "TEXT", false, 0, null, 1));
                _columnsBookData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsBookData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsBookData.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsBookData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsBookData.put("chapterNovel", new TableInfo.Column("chapterNovel", "TEXT", false, 0, null, 1));
                _columnsBookData.put("titleNovel", new TableInfo.Column("titleNovel", "TEXT", false, 0, null, 1));
                _columnsBookData.put("storyNovel", new TableInfo.Column("storyNovel", "TEXT", false, 0, null, 1));
                _columnsBookData.put("chapterRecording", new TableInfo.Column("chapterRecording", "TEXT", false, 0, null, 1));
                _columnsBookData.put("chapterUri", new TableInfo.Column("chapterUri", "TEXT", false, 0, null, 1));
                _columnsBookData.put("chapterFileName", new TableInfo.Column("chapterFileName", "TEXT", false, 0, null, 1));
                _columnsBookData.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, 1));
                // Mirrors the CREATE statement: common_id references bookData.id, ON DELETE
                // CASCADE, ON UPDATE NO ACTION.
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookData = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysBookData.add(new TableInfo.ForeignKey("bookData", "CASCADE", "NO ACTION",Arrays.asList("common_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesBookData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookData = new TableInfo("bookData", _columnsBookData, _foreignKeysBookData, _indicesBookData);
                final TableInfo _existingBookData = TableInfo.read(_db, "bookData");
                if (! _infoBookData.equals(_existingBookData)) {
                    return new RoomOpenHelper.ValidationResult(false, "bookData(com.bramelia.android.creator.book.Book).\n"
                            + " Expected:\n" + _infoBookData + "\n"
                            + " Found:\n" + _existingBookData);
                }
                final HashMap<String, TableInfo.Column> _columnsNovelData = new HashMap<String, TableInfo.Column>(7);
                _columnsNovelData.put("NovelId", new TableInfo.Column("NovelId", "INTEGER", true, 1, null, 1));
                _columnsNovelData.put("common_id", new TableInfo.Column("common_id", "TEXT", false, 0, null, 1));
                _columnsNovelData.put("chapter", new TableInfo.Column("chapter", "TEXT", false, 0, null, 1));
                _columnsNovelData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsNovelData.put("story", new TableInfo.Column("story", "TEXT", false, 0, null, 1));
                _columnsNovelData.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsNovelData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNovelData = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysNovelData.add(new TableInfo.ForeignKey("bookData", "CASCADE", "NO ACTION", Arrays.asList("common_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesNovelData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNovelData = new TableInfo("novelData", _columnsNovelData, _foreignKeysNovelData, _indicesNovelData);
                final TableInfo _existingNovelData = TableInfo.read(_db, "novelData");
                if (! _infoNovelData.equals(_existingNovelData)) {
                    return new RoomOpenHelper.ValidationResult(false, "novelData(com.bramelia.android.creator.novel.Novel).\n"
                            + " Expected:\n" + _infoNovelData + "\n"
                            + " Found:\n" + _existingNovelData);
                }
                // recordingData has no foreign keys, so its rows are untouched when bookData rows
                // are deleted.
                final HashMap<String, TableInfo.Column> _columnsRecordingData = new HashMap<String, TableInfo.Column>(5);
                _columnsRecordingData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRecordingData.put("chapter", new TableInfo.Column("chapter", "TEXT", false, 0, null, 1));
                _columnsRecordingData.put("Uri", new TableInfo.Column("Uri", "TEXT", false, 0, null, 1));
                _columnsRecordingData.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsRecordingData.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecordingData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecordingData = new TableInfo("recordingData", _columnsRecordingData, _foreignKeysRecordingData, _indicesRecordingData);
                final TableInfo _existingRecordingData = TableInfo.read(_db, "recordingData");
                if (! _infoRecordingData.equals(_existingRecordingData)) {
                    return new RoomOpenHelper.ValidationResult(false, "recordingData(com.bramelia.android.creator.record.Recording).\n"
                            + " Expected:\n" + _infoRecordingData + "\n"
                            + " Found:\n" + _existingRecordingData);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e1c26ea173882e79acab2fa36f71a517", "22bf74d1fe4ac2ed7ab89b4e5b93ce02");
        // The file name and SQLite implementation come from the Room configuration, while
        // _openCallback drives creation, migration and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables or views need mapping; just the three real
        // tables are observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "bookData", "novelData", "recordingData");
    }

    @Override
    public void clearAllTables() {
        // Bulk deletion is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletions share one transaction: if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back.
            super.beginTransaction();
            // novelData is emptied before bookData so child rows go before the rows they
            // reference; recordingData references nothing.
            _db.execSQL("DELETE FROM `novelData`");
            _db.execSQL("DELETE FROM `bookData`");
            _db.execSQL("DELETE FROM `recordingData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Reports, keyed by the DAO interface, the type converters NovelRecordingDaoImpl requires.
        _typeConvertersMap.put(NovelRecordingDao.class, NovelRecordingDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NovelRecordingDao getBookDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the null
        // check repeats inside the lock because another thread may have created it while this one
        // waited, so at most one DAO is built per database instance.
        if (_bookDao != null) {
            return _bookDao;
        } else {
            synchronized(this) {
                if(_bookDao == null) {
                    _bookDao = new NovelRecordingDaoImpl(this);
                }
                return _bookDao;
            }
        }
    }
}
