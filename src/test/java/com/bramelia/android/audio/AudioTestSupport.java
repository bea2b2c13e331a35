/*
 * Shared fixtures for the audiobook tests: a fixed reader session, a book built from JSON,
 * chapters stored in Room and read back, and chapter files on disk. read turns Room's LiveData
 * into a plain value by observing it and pumping the main looper until a value arrives.
 * openChapterList waits for the adapter and lays the window out, which row depends on. A
 * RecyclerView has view holders only for rows it has laid out.
 */
package com.bramelia.android.audio;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bramelia.android.audio.Activity.AudioBookChapListActivity;
import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Repository.AudioBookDatabase;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AudioBookAdapter;
import unnamed.BookListItem;
import unnamed.JsonSerializer;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertTrue;

/**
 * A reader, an audiobook and its chapters in Room, and waiting for work on other threads.
 */
final class AudioTestSupport {

    static UserSession user() {
        return new UserSession("7", null, "reader", null, null, "enc", "login", "Reader", null, null, false);
    }

    static BookListItem book(Application app, UserSession user, String id) throws Exception {
        // The keys are the JSON fields BookListItem reads; the title becomes Book plus the id, and
        // chapterFile names the chapter folder after it.
        return new BookListItem(app, user, new JSONObject().put("book_id", id).put("title", "Book " + id)
                .put("a_name", "Ann Author").put("synopsis", "About it").put("epub_type", "audio"));
    }

    /** Stores the chapters and returns them as Room reads them back, with their keys. */
    static ArrayList<AudioBooks> chapters(Application app, String bookId, AudioBooks... chapters) throws Exception {
        List<AudioBooks> list = new ArrayList<>();
        for (AudioBooks chapter : chapters) {
            list.add(chapter);
        }
        AudioBookDatabase.getInstance(app).audioBookDao().insertAll(list);
        // Reads the rows back rather than returning the inputs, so the caller gets the keys Room
        // assigned.
        return new ArrayList<>(read(AudioBookDatabase.getInstance(app).audioBookDao().getAudioBooksById(bookId)));
    }

    static <T> T read(LiveData<T> data) throws Exception {
        final List<T> values = new ArrayList<>();
        // Every emitted value is kept, and the last one is returned as the latest Room delivered.
        Observer<T> observer = values::add;
        data.observeForever(observer);
        await(() -> !values.isEmpty());
        // Removed so the observer does not outlive the call.
        data.removeObserver(observer);
        return values.get(values.size() - 1);
    }

    /** Opens the book's chapter list as the library does, laid out so that its rows exist. */
    static AudioBookChapListActivity openChapterList(Application app, UserSession user, BookListItem book) throws Exception {
        AudioBookChapListActivity activity = Robolectric.buildActivity(AudioBookChapListActivity.class,
                withSession(new Intent(app, AudioBookChapListActivity.class), user, book)).setup().get();
        await(() -> activity.chapterAdapter != null);
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    static AudioBookAdapter.ViewHolder row(int position) {
        // Reads the activity's static RecyclerView, so it refers to the list screen created last.
        return (AudioBookAdapter.ViewHolder) AudioBookChapListActivity.chapterRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** An empty chapter file, downloaded (external app dir) or decrypted (files dir). */
    static File chapterFile(Application app, BookListItem book, String name, boolean decrypted) throws Exception {
        // Decrypted copies live under files/audio and downloads in the external app dir, both in a
        // folder named after the book's title.
        File dir = decrypted ? new File(app.getFilesDir(), "audio") : AppUtils.getExternalAppDir(app);
        File file = new File(dir, book.getTitle() + "/" + name);
        file.getParentFile().mkdirs();
        // Fails if the file already exists, so each name can be created once per test.
        assertTrue(file.createNewFile());
        return file;
    }

    static Intent withSession(Intent intent, UserSession user, BookListItem book) {
        // The user and the book travel as JSON strings under TAG_USER and TAG_BOOK.
        return intent.putExtra("TAG_USER", new JsonSerializer().toJson(user))
                .putExtra("TAG_BOOK", new JsonSerializer().toJson(book));
    }

    /** Lays a view out on a phone-sized screen. */
    static void layout(View view) {
        // An exact 1080 by 1920 size, so the layout does not depend on the window's own size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
