/*
 * Room database type whose single entry point is the book DAO.
 */
package com.bramelia.android.creator.book;

import androidx.room.RoomDatabase;

import unnamed.NovelRecordingDao;

public abstract class BookDatabase extends RoomDatabase {
    public abstract NovelRecordingDao getBookDao();

}
