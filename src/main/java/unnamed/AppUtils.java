/*
 * Helpers shared across the app: an install id kept in preferences, MD5 in hex, and file work in
 * the app's storage (copy, recursive delete, unzip, text read and write, and writes that land
 * whole through a temporary file), plus screen size, system bar and dialog placement helpers. The
 * file helpers differ when they fail: copyFile throws, readFile returns null, and the others print
 * the error and carry on.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AppUtils {

    /**
     * Returns an id made once per install and kept in the default preferences.
     */
    public static synchronized String getDeviceUuid(Context context) {
        // The method is synchronized, so two first calls cannot each create and store a different
        // id.
        String uuid = PreferenceHelper.getString2(context, "DEVICE_UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferenceHelper.saveString(context, uuid, "DEVICE_UUID", null);
        }
        return uuid;
    }

    /**
     * Returns the MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as non-negative, and %032x pads with
            // leading zeros, so a digest whose first byte is 0 still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's directory on external storage, where books and covers are kept.
     */
    public static File getExternalAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used then, so callers always get a directory.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Copies the file; a null source (an EPUB with no cover) copies nothing. A copy that fails
     * throws, so that the caller's error path runs.
     */
    public static void copyFile(File source, File destination) {
        if (source == null) {
            return;
        }
        // try-with-resources closes both streams even when copying fails; an existing destination
        // file is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteDir(File file) {
        // listFiles returns null for a plain file, which ends the recursion there; children are
        // deleted first because a directory must be empty before it can be deleted. Failed deletes
        // are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * Unpacks the zip file into the destination directory and returns that directory.
     */
    public static File unzip(String zipPath, String destinationPath) {
        File destination = new File(destinationPath);
        // mkdirs returns false when the directory already exists, so its result is not checked.
        destination.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destination, entry.getName());
                // Directory entries only create folders; a file entry creates its parent folders
                // first, because a zip may list a file before its folder.
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // copy reads the zip stream only to the end of the current entry, so the
                        // next getNextEntry continues with the following one; closing out leaves
                        // zip open.
                        copy(zip, out);
                    }
                }
            }
        } catch (IOException e) {
            // On a read error the files unpacked so far stay, and the destination is still
            // returned.
            e.printStackTrace();
        }
        return destination;
    }

    /**
     * Returns the file's text, or null when it can't be read.
     */
    public static String readFile(File file) {
        try {
            // Reads the whole file into memory and decodes it as UTF-8.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeFile(String text, File file) {
        // Missing parent folders are created first; an existing file is replaced, and a write
        // error is only printed.
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * What writeWhole writes into a file.
     */
    private interface Content {
        void writeTo(OutputStream out) throws IOException;
    }

    /**
     * Writes the content beside the file and moves it into place once it is whole, so that a
     * cover shown meanwhile is never read half written.
     */
    private static void writeWhole(File file, Content content) {
        // For cover.png the content goes to cover.png.part and is renamed to cover.png once
        // written.
        File part = new File(file.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            content.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial file and leaves any earlier file at the target
            // untouched.
            part.delete();
            return;
        }
        part.renameTo(file);
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        // PNG is lossless, so the quality of 100 is ignored.
        writeWhole(file, out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
    }

    /**
     * Downloads the URL as it is into the app directory under the given name. Blocks.
     */
    public static void downloadFile(Context context, String url, String fileName) {
        // Blocks on the network, so it must run off the main thread; a failed download leaves no
        // file behind because writeWhole deletes the part file.
        writeWhole(new File(getExternalAppDir(context), fileName), out -> {
            try (InputStream in = new URL(url).openStream()) {
                copy(in, out);
            }
        });
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width divided by height of the screen.
     */
    public static float getScreenRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast keeps the fraction that int division would drop: 1080 by 2340 pixels gives
        // about 0.46.
        return (float) metrics.widthPixels / metrics.heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks the platform resource up by name; an id of 0 means the platform lacks it, which
        // counts as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the platform does not define the dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Hides the status and navigation bars until the user swipes them back.
     */
    public static void hideSystemUi(View decorView) {
        // The layout flags keep content laid out as if the bars were hidden; IMMERSIVE_STICKY lets
        // a swipe show them briefly before they hide again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Places the dialog's window just below the view on the screen; with no view (a dialog the
     * framework recreated) it stays where it is.
     */
    public static void positionDialogAtView(Dialog dialog, View view) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        // Fills x then y of the view's top-left corner in screen pixels.
        view.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // TOP|START makes x and y offsets from the screen's top-left corner, so y is the view's
        // bottom edge: a view at y 300 with height 48 puts the dialog at 348.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1] + view.getHeight();
        window.setAttributes(params);
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // read returns -1 only at end of stream; neither stream is closed here, which is left to
        // the caller.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
