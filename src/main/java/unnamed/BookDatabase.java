/*
 * Holds the chapter DAO of the singleton AudioBookDatabase and one single-thread executor, so
 * chapter inserts run one after another on a background thread. It also carries the request
 * credentials and the current book id. update switches to another book, and hasBook compares ids
 * ignoring case.
 */
package unnamed;

import android.app.Application;

import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Repository.AudioBookDatabase;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The audio repository of the book being downloaded: stores its chapters in AudioBookDatabase,
 * off the calling thread.
 */
public class BookDatabase {

    public final AudioBookDao audioBookDao;
    /**
     * With one thread, inserts from several calls never overlap and run in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final String username;
    public final String loginKey;
    public final String apiSignature;
    public String bookId;

    public BookDatabase(Application application, String username, String bookId, String loginKey, String apiSignature) {
        this.audioBookDao = AudioBookDatabase.getInstance(application).audioBookDao();
        this.username = username;
        this.bookId = bookId;
        this.loginKey = loginKey;
        this.apiSignature = apiSignature;
    }

    /**
     * Points the repository at another book.
     */
    public void update(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Whether this repository is the one of the given book.
     */
    public boolean hasBook(String bookId) {
        // Compares ignoring case, so "AB12" matches "ab12".
        return this.bookId.equalsIgnoreCase(bookId);
    }

    /**
     * get() blocks the caller until the insert finishes, and an exception thrown by the insert
     * reaches the caller wrapped in an ExecutionException.
     */
    public void insertAudioBooks(final List<AudioBooks> audioBooks) throws ExecutionException, InterruptedException {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                audioBookDao.insertAll(audioBooks);
            }
        }).get();
    }
}
