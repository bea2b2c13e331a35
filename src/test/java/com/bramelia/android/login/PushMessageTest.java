/*
 * Robolectric tests of the Firebase messaging service, called directly instead of through message
 * delivery. A message with only data posts no notification. One with a notification part posts a
 * notification whose tap intent opens the splash screen with redirect_type and redirect_to copied
 * over. A new token is sent to the stub server under the login key of the session saved on the
 * service. Because the outcome appears only in the service's log, the test waits on that log line.
 */
package com.bramelia.android.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bramelia.android.SplashScreenActivity;
import com.bramelia.android.StubLogin;
import com.bramelia.android.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void notificationMessageIsShownAndOpensSplashWithTheRedirect() {
        // buildService with create runs the service's onCreate so its context and system services
        // can be used.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = new HashMap<>();
        data.put("redirect_type", "book");
        data.put("redirect_to", "12");

        // Data alone, with a null notification part, must post nothing.
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage("sender", data, new RemoteMessage.Notification("T", "B")));
        // This looks up the notification posted with id 0 and no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        // The intent saved in the content PendingIntent is what a tap would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("book", tap.getStringExtra("redirect_type"));
        assertEquals("12", tap.getStringExtra("redirect_to"));
    }

    @Test
    public void newTokenIsSentForTheSignedInUser() throws Exception {
        // Logging in against the stub server supplies a real login key for the session saved
        // below.
        String loginKey = StubLogin.login("demoreader", "reader123").loginKey;
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        new UserSession("1001", "h", "demoreader", "", "", "", loginKey, "Dina Reader", null, null, true).save(service);

        // The token is sent under the saved session's login key. The response arrives later, so
        // the check waits on the log.
        service.onNewToken("push-token-1");
        // The reply is only logged: a StatusHolder when the server took the token.
        await(() -> ShadowLog.getLogsForTag("MyFirebaseMessagingServ").stream()
                .anyMatch(log -> log.msg.startsWith("onResponse: unnamed.StatusHolder")));
    }
}
