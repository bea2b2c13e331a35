/*
 * Drives the app from its launcher, or the -Dactivity screen, to whichever screen it settles on,
 * then records that screen. launch builds each activity and drains the main looper so that any
 * startActivity it makes gets recorded. It then follows the next started intent until no screen is
 * started. printText walks the last screen's decor view, and the same view is drawn into a bitmap
 * and saved as a PNG.
 */
package com.bramelia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stub server and the app from its launcher, or from
 * the activity named by -Dactivity=..., follows the activities it opens, prints the text the
 * screen shows and writes target/screenshot.png. It runs the app's own BaseApplication, with the
 * device stand-ins that robolectric.properties names. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication.class, qualifiers = "w411dp-h731dp")
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Started before any activity is built, since screens set up below may make requests while
        // they are created.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            // An explicit component replaces the launcher intent, so a screen deep in the flow can
            // be opened directly; it carries no extras.
            intent = new Intent().setClassName(app, name);
        }
        Activity activity = null;
        // Ends when nothing more was started or the started intent names no component, so the last
        // screen reached is the one printed and drawn.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted work so that a startActivity queued by the new screen is recorded before
            // the check below.
            ShadowLooper.idleMainLooper();
            // Takes the oldest recorded start, so if a screen started several only the first is
            // followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printText(root);
        // The size comes from the laid-out decor view, which follows the w411dp-h731dp qualifiers;
        // NATIVE graphics mode is what lets the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printText(View view) {
        // A hidden or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an unfilled field still prints its
            // placeholder; a view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
            }
        }
        // Depth first in child order, so lines come out in the order of the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
