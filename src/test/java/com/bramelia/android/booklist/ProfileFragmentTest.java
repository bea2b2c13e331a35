/*
 * Opens the profile tab of a logged-in shell and waits until the profile, loaded from the endpoint
 * through the local database, fills the name. It then checks the other fields and counters. A
 * picked photo is simulated by calling onActivityResult directly, and the test polls the stub
 * download URL until the uploaded bytes come back.
 */
package com.bramelia.android.booklist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bramelia.android.booklist.Activties.BooklistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import unnamed.IdRes;
import unnamed.ProfileFragment;
import unnamed.R;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;

/**
 * The profile tab: the member's profile from the profile endpoint through the local database,
 * and a new photo uploaded to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void showsTheProfileAndUploadsAPhoto() throws Exception {
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        // Selecting the profile item swaps in the profile fragment.
        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_profile);
        ProfileFragment profile = (ProfileFragment) BooklistSupport.current(activity);
        TextView name = profile.getView().findViewById(R.id.nameTextView);
        TextView username = profile.getView().findViewById(R.id.usernameTextView);
        // The name is set only after the asynchronous load. The other fields are read right after
        // and must already be filled by then.
        await(() -> "Dina Reader".contentEquals(name.getText()));
        assertEquals("demoreader", username.getText().toString());
        assertEquals("Bookworm", ((TextView) profile.getView().findViewById(R.id.badgeTextView)).getText().toString());
        assertEquals("2", ((TextView) profile.getView().findViewById(R.id.todayValueTextView)).getText().toString());
        assertEquals("14", ((TextView) profile.getView().findViewById(R.id.monthDaysValueTextView)).getText().toString());
        assertEquals("126", ((TextView) profile.getView().findViewById(R.id.lifetimeValueTextView)).getText().toString());

        // The bytes need not be an image; only an exact round trip through the upload is compared.
        byte[] photo = "a new photo".getBytes("US-ASCII");
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(photo);
        }
        // Request code 201 with RESULT_OK and a file URI mimics the picker's reply, so the
        // fragment uploads the file.
        profile.onActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The photo is stored under user 1001. download returns null until it exists, and await
        // keeps polling until the bytes match.
        await(() -> Arrays.equals(photo, BooklistSupport.download("https://downloads.example/photos/1001.png")));
    }
}
