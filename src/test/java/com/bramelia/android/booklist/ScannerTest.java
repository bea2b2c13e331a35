/*
 * Tests the code scanner: asking for the camera from the home menu, routing a decoded beacon code
 * to the beacon screen, and rejecting text without a payload. The scanner is started directly with
 * a minimal session in its intent, and handleResult is fed zxing results as if the camera had
 * decoded them. The outcome is read from the next started activity, the finishing flag and the
 * latest dialog.
 */
package com.bramelia.android.booklist;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.booklist.Activties.BeaconActivity;
import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.booklist.Activties.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import unnamed.BooklistActions;
import unnamed.JsonSerializer;
import unnamed.R;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ScannerActivity scanner() {
        // A minimal session with user id 1001, enough to check that the scanner forwards it.
        UserSession dina = new UserSession("1001", null, "demoreader", null, null, null, "k", null, null, null, false);
        Intent intent = new Intent(app, ScannerActivity.class)
                .putExtra(BooklistActions.SESSION_EXTRA, new JsonSerializer().toJson(dina));
        // setup takes the scanner through create, start and resume before a result is delivered.
        return Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
    }

    @Test
    public void theHomeMenuAsksForTheCameraAndOpensTheScanner() throws Exception {
        // Storage was granted before, so the camera request is the only one open.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.booklist_home_menu_scan, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 102 names only the camera.
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // A grant is simulated by calling the result handler directly with the same code; only
        // then does the scanner start.
        activity.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBeaconCodeOpensItsZone() {
        ScannerActivity activity = scanner();
        // NO_WRAP keeps the encoded JSON free of line breaks so it fits in the URL's query value.
        String payload = Base64.encodeToString("{\"beacon_id\":\"2A51AD56-7592-47DA-9171-D73C0D39A1D7-00011\"}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The payload sits under the bramelia query parameter; the null raw bytes and points are
        // not needed for routing.
        activity.handleResult(new Result("https://store.example/?bramelia=" + payload, null, null, BarcodeFormat.QR_CODE));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeaconActivity.class.getName(), started.getComponent().getClassName());
        // The beacon id reaches the beacon screen in lower case, and the session is forwarded with
        // the same user id.
        assertEquals("2a51ad56-7592-47da-9171-d73c0d39a1d7-00011", started.getStringExtra("SCANNER_TAG_UUID"));
        assertEquals("1001", new JsonSerializer().fromJson(started.getStringExtra(BooklistActions.SESSION_EXTRA), UserSession.class).userId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreadableCodeShowsItsMessage() {
        ScannerActivity activity = scanner();
        // Plain text with no payload starts nothing and keeps the scanner open; only the failure
        // dialog appears.
        activity.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(StringResourceIds.scanner_fail_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
