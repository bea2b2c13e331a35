/*
 * Seeds the subscription minutes table directly through the Room open helper, then opens the timer
 * screen for one user and book. It checks that only that user's minutes are listed and that the
 * delete button empties the list. The screen loads on another thread, so each check polls with
 * await instead of asserting right after setup.
 */
package com.bramelia.android.audio;

import android.app.Application;
import android.content.Intent;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscriptionDatabase;
import com.bramelia.android.audio.Activity.Subscription.SubscriptionTimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTimerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUsersMinutesAndDeletesThem() throws Exception {
        // Clears the cached database singleton so that getInstance builds a fresh one on this
        // test's application context.
        AudioSubscriptionDatabase.instance = null;
        SupportSQLiteDatabase db = AudioSubscriptionDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        String insert = "INSERT INTO tSubscription (uuid, user_id, chapter_id, book_id, minute_no) VALUES (?, ?, ?, ?, ?)";
        // Inserts two rows for user "7" and one for user "8", all for book "B1". The expected
        // count of 2 below means only the session user's rows are shown.
        db.execSQL(insert, new Object[]{"a", "7", 1, "B1", 1});
        db.execSQL(insert, new Object[]{"b", "7", 1, "B1", 2});
        db.execSQL(insert, new Object[]{"c", "8", 1, "B1", 1});
        Intent intent = AudioTestSupport.withSession(new Intent(app, SubscriptionTimerActivity.class),
                AudioTestSupport.user(), AudioTestSupport.book(app, AudioTestSupport.user(), "B1"));
        SubscriptionTimerActivity activity = Robolectric.buildActivity(SubscriptionTimerActivity.class, intent).setup().get();
        await(() -> activity.userAdapter != null);
        assertEquals(2, activity.userListView.getAdapter().getCount());
        activity.deleteButton.performClick();
        await(() -> activity.userListView.getAdapter().getCount() == 0);
    }
}
