/*
 * Signs a user in at the stub server's login endpoint and maps the JSON reply onto a UserSession,
 * filling only the id, username, keys and full name.
 */
package com.bramelia.android;

import org.json.JSONObject;

import server.StubServer;
import unnamed.HttpRequestTask;
import unnamed.UserSession;

/**
 * Signs a user of the stub server in.
 */
public final class StubLogin {

    public static UserSession login(String username, String password) throws Exception {
        StubServer.start();
        // The null third argument asks for no response header, unlike the book download, which
        // names Book-Key.
        HttpRequestTask.HttpResponse response = HttpRequestTask.request("https://apiv2.reader-service.example/legacy/login",
                "api_signature=abcdefghijklmnopqrstuvwxyz0123456789&username=" + username + "&password=" + password
                        + "&device_id=test-device", null);
        JSONObject json = new JSONObject(response.body);
        return new UserSession(json.getString("id"), null, json.getString("username"), null, null,
                json.getString("encrypt_key"), json.getString("login_key"), json.getString("fullname"), null, null, false);
    }
}
