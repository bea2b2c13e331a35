/*
 * Shared setup for the home-screen tests. It signs in at the stub server, wraps the session into
 * the shell's start intent, starts the shell and drains the main looper. It reads the fragment the
 * shell tags as current and fetches raw bytes from stub URLs. Callers log in first, pass the
 * session to shellIntent, and only then call startShell and current.
 */
package com.bramelia.android.booklist;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bramelia.android.StubLogin;
import com.bramelia.android.booklist.Activties.BooklistActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

import unnamed.BooklistActions;
import unnamed.JsonSerializer;
import unnamed.UserSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home-screen tests share: a session of the stub server's demo reader, a started shell and
 * fetching what the stub server serves.
 */
final class BooklistSupport {

    private BooklistSupport() {
    }

    /**
     * Signs the demo reader (library of six books) in at the stub server.
     */
    static UserSession login() throws Exception {
        // These are the stub server's credentials. Any failure to sign in is thrown and fails the
        // calling test.
        return StubLogin.login("demoreader", "reader123");
    }

    static Intent shellIntent(UserSession session) {
        // The session is serialized to JSON under SESSION_EXTRA, the form the shell reads back
        // from its intent.
        return new Intent(RuntimeEnvironment.getApplication(), BooklistActivity.class)
                .putExtra(BooklistActions.SESSION_EXTRA, new JsonSerializer().toJson(session));
    }

    static BooklistActivity startShell(Intent intent) {
        // setup drives create, start and resume. Idling afterwards runs work the activity posted,
        // such as its first fragment transaction.
        ActivityController<BooklistActivity> controller = Robolectric.buildActivity(BooklistActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static Fragment current(BooklistActivity activity) {
        // The looper is idled before the lookup so pending fragment transactions are committed.
        // Without it, the tag could still name the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("current_fragment");
    }

    /** The body of a GET of the URL, or null when it fails. */
    static byte[] download(String url) {
        // Any exception, whether a connection failure or an HTTP error, returns null. Callers that
        // await a byte match simply keep polling until the content appears.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }
}
