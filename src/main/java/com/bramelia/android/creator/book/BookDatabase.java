package com.bramelia.android.creator.book;

import unnamed.AppDatabase;
import unnamed.NovelRecordingDao;

public abstract class BookDatabase extends AppDatabase {
    /**
     * The single DAO this database hands out for its tables.
     */
    public abstract NovelRecordingDao getBookDao();

}
