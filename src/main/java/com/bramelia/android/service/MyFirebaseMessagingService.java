/*
 * Firebase Cloud Messaging service that turns incoming messages into system notifications and
 * uploads refreshed messaging tokens. onMessageReceived logs the message and hands it to
 * showNotification. showNotification builds a PendingIntent from createLaunchIntent, so a tap
 * opens the splash screen carrying any redirect data. onNewToken looks up the signed-in user's
 * login key with getLoginKey and, if one exists, posts the token through sendTokenToServer.
 */
package com.bramelia.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bramelia.android.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.DrawableResources;
import unnamed.CrashReporter;
import unnamed.ApiClient;
import unnamed.LoginApi;
import unnamed.PreferenceHelper;
import unnamed.StatusHolder;
import unnamed.StringResourceIds;
import unnamed.UserSession;
import unnamed.ColorResources;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public final LoginApi apiService;

    /**
     * The Retrofit API object is built once per service instance and reused for every token
     * upload.
     */
    public MyFirebaseMessagingService() {
        apiService = ApiClient.getClient().create(LoginApi.class);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Called for every message; showNotification itself drops messages without a notification
        // payload.
        showNotification(remoteMessage);
    }

    public final void showNotification(RemoteMessage message) {
        // data-only messages carry no title or body to show
        if (message.getNotification() == null) {
            return;
        }
        // The channel id is picked by comparing the app_name string resource to three specific
        // names; any other name keeps this default.
        String channelId = "com.bramelia.android";
        if (getString(StringResourceIds.app_name).equals("bukoo")) {
            channelId = "com.xentralmethods.bukoo";
        } else if (getString(StringResourceIds.app_name).equals("PNM e-Reader")) {
            channelId = "com.bramelia.PNMreader";
        } else if (getString(StringResourceIds.app_name).equals("Penang ELIB")) {
            channelId = "com.xentralmethods.penangelib";
        }

        Intent launchIntent = createLaunchIntent(message);

        // Using the clock as the request code gives each notification its own PendingIntent.
        // Without it, FLAG_UPDATE_CURRENT would overwrite the redirect extras of an earlier
        // notification. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // notification media settings
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A null theme resolves the color without theme attributes.
        int notificationColor = ResourcesCompat.getColor(getResources(), ColorResources.notification, null);


        // build the actual notification
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(message.getNotification().getTitle())
                        .setContentText(message.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSmallIcon(DrawableResources.ic_notification)
                        .setColor(notificationColor)
                        .setSound(soundUri)
                        .setVibrate(new long[]{1000, 1000,1000,1000,1000})
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel has no effect on its importance, so calling this on
            // every message is harmless. The first creation fixes IMPORTANCE_HIGH.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "default",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one, so only the latest
        // is shown.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMessagingServ", "onNewToken: " + token);
        // get the logged in user's key from shared preferences then send the token to the server.
        String loginKey = getLoginKey();
        // With no signed-in user the token is neither sent nor kept by this method.
        if(loginKey != null) {
            sendTokenToServer(token, loginKey);
        }
    }

    /**
     * Creates the intent for the activity to launch, carrying the redirect data
     * from the push notification.
     */
    public final Intent createLaunchIntent(RemoteMessage message) {
        // intent for the activity to open when user taps the notification
        Intent intent = new Intent(this, SplashScreenActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Both keys must be present; a message carrying only one of them adds neither extra.
        final String redirectType = message.getData().get("redirect_type");
        final String redirectTo = message.getData().get("redirect_to");
        if (redirectType != null && redirectTo != null) {
            intent.putExtra("redirect_type", redirectType)
                    .putExtra("redirect_to", redirectTo);
        }

        return intent;
    }

    public final void sendTokenToServer(String messagingToken, String loginKey) {
        // The form body carries the API signature, the user's login key and the new token.
        MultipartBody params = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("api_signature", "YOUR_API_SIGNATURE")
                .addFormDataPart("login_key", loginKey)
                .addFormDataPart("messaging_token", messagingToken)
                .build();
        Call<StatusHolder> tokenCall = apiService.updateMessagingToken(params);
        // enqueue runs the request asynchronously, so onNewToken returns before the server
        // answers.
        tokenCall.enqueue(new Callback<StatusHolder>() {

            @Override
            public void onResponse(Call<StatusHolder> call, Response<StatusHolder> response) {
                // A 2xx response can still hold an error status in the body, so the body is only
                // logged.
                if (response.isSuccessful()) {
                    // received session api object which could be success or error
                    Log.d("MyFirebaseMessagingServ", "onResponse: " + response.body());
                } else {
                    try {
                        // string() reads and consumes the error body; a read failure only prints
                        // the stack trace.
                        if (response.errorBody() != null) {
                            // get the response and log for debugging
                            Log.d("MyFirebaseMessagingServ", "onResponse: " + response.errorBody().string());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusHolder> call, Throwable t) {
                // Network or conversion failures are reported to the crash reporter and not
                // retried.
                CrashReporter.getInstance().recordException(t);
            }
        });
    }

    public final String getLoginKey() {
        // get the currently signedin user key.
        String currentSignedinUserKey = PreferenceHelper.getString2(getApplicationContext(), "LOGIN_TAG_SIGNEDIN", null);

        // Two-step lookup: the preference value under LOGIN_TAG_SIGNEDIN names the key where that
        // user's UserSession is stored. A missing session yields null.
        UserSession userSession = PreferenceHelper.loadObject(getApplicationContext(), UserSession.class, currentSignedinUserKey);
        if(userSession != null) {
            return userSession.loginKey;
        }
        return null;
    }
}
