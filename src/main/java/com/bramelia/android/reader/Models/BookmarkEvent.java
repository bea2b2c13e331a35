/*
 * Record of one bookmark action, meant to be stored as a Firestore document. It pairs the nested
 * Bookmark with the app, book id and user id it belongs to, plus two times: one taken on the
 * device when the event is built and one the server fills in. The public fields, no-argument
 * constructor and snake_case getters and setters decide the stored field names.
 */
package com.bramelia.android.reader.Models;

import androidx.annotation.Keep;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

@Keep
public class BookmarkEvent {
    public String app;
    public String book_id;
    public Timestamp event_timestamp;
    /**
     * Firestore fills a null field annotated this way with the server's write time, so callers
     * leave it unset and it differs from event_timestamp by the upload delay.
     */
    @ServerTimestamp
    public Timestamp server_timestatmp;
    public String user_id;
    public Bookmark bookmark;

    /**
     * Firestore needs a public no-argument constructor to turn a stored document back into this
     * class.
     */
    public BookmarkEvent() {
    }

    public String getApp() {
        return app;
    }

    public String getBook_id() {
        return book_id;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public Timestamp getEvent_timestamp() {
        return event_timestamp;
    }

    public Timestamp getServer_timestatmp() {
        return server_timestatmp;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public void setEvent_timestamp(Timestamp event_timestamp) {
        this.event_timestamp = event_timestamp;
    }

    public void setServer_timestatmp(Timestamp server_timestatmp) {
        this.server_timestatmp = server_timestatmp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "BookmarkEvent{" +
                "app='" + app + '\'' +
                ", book_id='" + book_id + '\'' +
                ", event_timestamp=" + event_timestamp +
                ", server_timestatmp=" + server_timestatmp +
                ", user_id='" + user_id + '\'' +
                ", bookmark=" + bookmark +
                '}';
    }

    public BookmarkEvent(String app, String book_id, String user_id, Bookmark bookmark) {
        this.app = app;
        this.book_id = book_id;
        // Taken from the device clock when the object is built, so it records when the event
        // happened even if the write reaches the server later. server_timestatmp is left null here
        // so the server supplies it.
        this.event_timestamp = new Timestamp(new Date());
        this.user_id = user_id;
        this.bookmark = bookmark;
    }
}
