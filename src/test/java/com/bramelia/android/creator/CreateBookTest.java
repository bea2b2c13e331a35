/*
 * Robolectric tests of the book-creation screen. Each test stores a creator uid in the default
 * shared preferences, opens the screen with an Audio type extra, fills the title and description
 * fields and clicks next. A complete form must start the recorder with the type passed on, clear
 * the title, and list the new book only for the uid that created it. A missing description must
 * block the step.
 */
package com.bramelia.android.creator;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.bramelia.android.creator.book.CreateBookActivit;
import com.bramelia.android.creator.record.RecordingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateBookTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The uid is written with commit, which is synchronous, so it is stored before the activity is
     * built and set up.
     */
    private CreateBookActivit open(int uid) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("creator-uid", uid).commit();
        return Robolectric.buildActivity(CreateBookActivit.class, new Intent(app, CreateBookActivit.class).putExtra("type", "Audio")).setup().get();
    }

    @Test
    public void aNewBookIsKeptListedAndLeadsToTheRecorder() {
        CreateBookActivit activity = open(41);
        activity.titleInput.setText("Tales");
        activity.descriptionInput.setText("Short ones");
        // With both fields filled, the click starts the recorder and resets the form in one step.
        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Audio", next.getStringExtra("type"));
        assertEquals("", activity.titleInput.getText().toString());
        // The list count is read only after the main looper has run its queued work, since the
        // book shows up through that work and not at the click itself.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Tales", activity.adapter.getItem(0).getTitle());
        // A fresh screen for uid 42 must see none of the book saved under uid 41.
        assertEquals(0, open(42).adapter.getItemCount());
    }

    @Test
    public void bothFieldsAreNeeded() {
        CreateBookActivit activity = open(43);
        activity.titleInput.setText("Tales");
        activity.nextButton.performClick();
        // Only the title is filled, so the description field carries the error and no activity is
        // started.
        assertEquals("Enter Description First", activity.descriptionInput.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
