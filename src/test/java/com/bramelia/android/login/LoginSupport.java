/*
 * Helpers shared by the login-area tests. They start the stub server with the needed permissions
 * granted, pull the session out of a started intent, store a signed-out account and read the alert
 * on screen. Tests call setUp before building any login or registration screen, since those
 * screens talk to the stub server.
 */
package com.bramelia.android.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import unnamed.AppUtils;
import unnamed.JsonSerializer;
import unnamed.UserSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the login-area tests.
 */
final class LoginSupport {

    /** Starts the stub server and grants what the login screen asks for. */
    static void setUp() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The session JSON that a started screen carries. */
    static UserSession sessionOf(Intent intent) {
        // Every extra is scanned, so no extra name is relied on. The first string value containing
        // a "loginKey" field is parsed as a UserSession; null means no extra had one.
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof String && ((String) value).contains("\"loginKey\"")) {
                return new JsonSerializer().fromJson((String) value, UserSession.class);
            }
        }
        return null;
    }

    /** A past, signed-out account of the stub server's user demoreader (password reader123). */
    static UserSession storedDemoReader() {
        // The password field holds the md5 of "PASSWORD_SALT" followed by reader123. An offline
        // sign-in with reader123 succeeds against this value, while a wrong password does not.
        UserSession session = new UserSession("1001", AppUtils.md5("PASSWORD_SALT" + "reader123"), "demoreader",
                "0123456701", "dina@mail.example", "k", "stored-key", "Dina Reader", null, null, true);
        session.save(RuntimeEnvironment.getApplication());
        // Saving and then clearing sessions leaves the account stored but signed out.
        UserSession.clearSessions(RuntimeEnvironment.getApplication());
        return session;
    }

    /** The message of the alert on screen, or null. */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is an AlertDialog that is still showing; otherwise
        // returns the text of its android.R.id.message view.
        return !(dialog instanceof AlertDialog) || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
