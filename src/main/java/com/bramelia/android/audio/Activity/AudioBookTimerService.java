/*
 * Runs one sleep-timer countdown at a time and reports it by broadcast. A start intent with Time
 * in milliseconds starts or replaces the countdown, and Time -1 cancels it. While it runs, each
 * tick about once a second broadcasts the remaining milliseconds as countdown on one reused
 * intent, and the last broadcast sets isFinished.
 */
package com.bramelia.android.audio.Activity;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class AudioBookTimerService extends Service {

    /**
     * Reused for every broadcast, so extras from earlier broadcasts stay on it until they are
     * removed.
     */
    public Intent broadcastIntent = new Intent("com.bramelia.android.audio.countdown_br");
    public CountDownTimer countDownTimer = null;

    public AudioBookTimerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.i("AudioBookTimerService", "Timer cancelled");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // A missing Time gives 0, and CountDownTimer then finishes at once, broadcasting
        // isFinished.
        int time = intent.getIntExtra("Time", 0);
        if (time == -1) {
            Log.i("AudioBookTimerService", "time is -1");

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            Log.i("AudioBookTimerService", "Starting timer...");

            // A new time replaces the running countdown, and starts unfinished.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            broadcastIntent.removeExtra("isFinished");
            // Example: Time 60000 ticks about once per second with countdown near 60000, 59000 and
            // so on, then finishes after 60 seconds.
            countDownTimer = new CountDownTimer(time, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.i("AudioBookTimerService",
                            "Countdown seconds remaining: " + millisUntilFinished / 1000);
                    broadcastIntent.putExtra("countdown", millisUntilFinished);
                    sendBroadcast(broadcastIntent);
                }

                @Override
                public void onFinish() {
                    broadcastIntent.putExtra("isFinished", true);
                    sendBroadcast(broadcastIntent);
                    // Calling onDestroy directly only cancels this timer and logs. It does not
                    // stop the service.
                    onDestroy();
                    Log.i("AudioBookTimerService", "Timer finished");
                }
            }.start();
        }

        // Not restarted after the process dies: the time comes only with a start intent.
        return START_NOT_STICKY;
    }
}
