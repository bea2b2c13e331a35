// Stand-in for Firebase Messaging's RemoteMessage (not served): a push message's sender, data and notification payload.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final String from;
    public final Map<String, String> data;
    public final Notification notification;

    /**
     * This stub is built from plain values and exposes public fields, whereas Firebase's
     * RemoteMessage is built from a Bundle and shows its parts only through getters.
     */
    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
