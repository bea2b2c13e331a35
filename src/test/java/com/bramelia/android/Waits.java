/*
 * Polls a condition while pumping the main looper, so tests can wait for background work whose
 * results are posted to the main thread.
 */
package com.bramelia.android;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Waiting in tests for work that the app does on other threads.
 */
public final class Waits {

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One last pump runs whatever was posted alongside the change.
        ShadowLooper.idleMainLooper();
    }
}
