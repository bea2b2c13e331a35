/*
 * Concrete Room database behind ProfileDatabase. Its open helper creates, drops and validates
 * profile_table and profile_picture_table at schema version 1, the invalidation tracker watches
 * both tables, and the two DAO getters build their implementations once and cache them. Room calls
 * createOpenHelper when the database is built; the callbacks inside run when SQLite creates,
 * migrates or opens the file, and onOpen stores the connection that later queries use.
 */
package com.bramelia.android.profile;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.ProfileDao;
import unnamed.ProfileDao_Impl;
import unnamed.ProfilePictureDao;
import unnamed.ProfilePictureDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDatabase_Impl extends ProfileDatabase {
    // volatile for the double-checked creation in the DAO getters below.
    public volatile ProfileDao _profileDao;
    public volatile ProfilePictureDao _profilePictureDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is schema version 1; a file at another version needs a migration, and with
        // the builder's destructive fallback that means dropAllTables followed by createAllTables.
        // The two strings after the delegate are the identity hashes Room compares with the one
        // stored in room_master_table when it opens the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id has no AUTOINCREMENT, so each row's key comes from the inserted object; the
                // three read counts are NOT NULL, while last_fetched may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_table` (`id` INTEGER NOT NULL, `name` TEXT, `username` TEXT, `badge` TEXT, `today_reads` INTEGER NOT NULL, `month_reads` INTEGER NOT NULL, `lifetime_reads` INTEGER NOT NULL, `last_fetched` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_picture_table` (`photo` TEXT, `status` TEXT, `error` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema's identity hash in the master table's fixed row, so a later
                // open can tell whether the file matches this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f1d3a0c8e2b4a6d9c7e1f0a2b3c4d5e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two data tables are dropped; the master table stays, and its row is
                // overwritten when createAllTables runs again. Registered callbacks are then told
                // about the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `profile_table`");
                _db.execSQL("DROP TABLE IF EXISTS `profile_picture_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the file is first created, after createAllTables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is kept and change tracking started before user callbacks run, so
                // a callback that queries finds a working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected columns of each table and compares them with what SQLite
                // reports; any difference, such as a missing column or a changed NOT NULL, fails
                // validation and the database does not open.
                final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(8);
                // Column arguments are name, type affinity, NOT NULL, position in the primary key
                // (1 for id, 0 for the rest), default value and how the column was declared.
                _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsProfile.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                _columnsProfile.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, 1));
                _columnsProfile.put("today_reads", new TableInfo.Column("today_reads", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("month_reads", new TableInfo.Column("month_reads", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("lifetime_reads", new TableInfo.Column("lifetime_reads", "INTEGER", true, 0, null, 1));
                _columnsProfile.put("last_fetched", new TableInfo.Column("last_fetched", "INTEGER", false, 0, null, 1));
                final TableInfo _infoProfile = new TableInfo("profile_table", _columnsProfile, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingProfile = TableInfo.read(_db, "profile_table");
                if (!_infoProfile.equals(_existingProfile)) {
                    // The failure message names the table with its entity class and prints the
                    // expected and found table info for diagnosis.
                    return new RoomOpenHelper.ValidationResult(false, "profile_table(unnamed.UserProfile).\n"
                            + " Expected:\n" + _infoProfile + "\n"
                            + " Found:\n" + _existingProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsPicture = new HashMap<String, TableInfo.Column>(4);
                _columnsPicture.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
                _columnsPicture.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsPicture.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
                _columnsPicture.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final TableInfo _infoPicture = new TableInfo("profile_picture_table", _columnsPicture, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPicture = TableInfo.read(_db, "profile_picture_table");
                // profile_picture_table is checked only after profile_table passed, so a failure
                // reports one table at a time.
                if (!_infoPicture.equals(_existingPicture)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile_picture_table(unnamed.ProfilePicture).\n"
                            + " Expected:\n" + _infoPicture + "\n"
                            + " Found:\n" + _existingPicture);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5f1d3a0c8e2b4a6d9c7e1f0a2b3c4d5e", "a9b8c7d6e5f4a3b2c1d0e9f8a7b6c5d4");
        // The helper comes from the configuration's factory, under the database name given to the
        // builder, with the callback above attached.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Neither table has a view or shadow-table mapping; both are tracked so that observed
        // queries rerun after writes to them.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "profile_table", "profile_picture_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because deleting and vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `profile_table`");
            _db.execSQL("DELETE FROM `profile_picture_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file, then VACUUM shrinks it. VACUUM can't run inside a transaction, so it is
            // skipped when an enclosing caller still holds one open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ProfileDao profileDao() {
        // Fast path with no lock once the DAO exists; the synchronized block builds it exactly
        // once even when first calls race.
        if (_profileDao != null) {
            return _profileDao;
        }
        synchronized (this) {
            if (_profileDao == null) {
                _profileDao = new ProfileDao_Impl(this);
            }
            return _profileDao;
        }
    }

    @Override
    public ProfilePictureDao profilePictureDao() {
        // Same once-only creation as profileDao, sharing this object's lock.
        if (_profilePictureDao != null) {
            return _profilePictureDao;
        }
        synchronized (this) {
            if (_profilePictureDao == null) {
                _profilePictureDao = new ProfilePictureDao_Impl(this);
            }
            return _profilePictureDao;
        }
    }
}
