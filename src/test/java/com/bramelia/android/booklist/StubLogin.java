package com.bramelia.android.booklist;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.StubServer;
import unnamed.HttpRequestTask;
import unnamed.UserSession;

/**
 * Signs a user of the stub server in, and waits for work that the app hands to other threads.
 */
final class StubLogin {

    static UserSession login(String username, String password) throws Exception {
        StubServer.start();
        HttpRequestTask.HttpResponse response = HttpRequestTask.request("https://apiv2.reader-service.example/legacy/login",
                "api_signature=abcdefghijklmnopqrstuvwxyz0123456789&username=" + username + "&password=" + password
                        + "&device_id=test-device", null);
        JSONObject json = new JSONObject(response.body);
        return new UserSession(json.getString("id"), null, json.getString("username"), null, null,
                json.getString("encrypt_key"), json.getString("login_key"), json.getString("fullname"), null, null, false);
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
