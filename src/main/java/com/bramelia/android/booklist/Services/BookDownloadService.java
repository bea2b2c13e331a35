/*
 * Downloads one book at a time and reports its state through preferences, notifications and
 * broadcasts. onStartCommand runs on the main thread for each start. It reads the session and book
 * from the intent extras, marks the book as status 1, posts an ongoing notification and queues the
 * intent. onHandleIntent then runs on the worker thread and goes through requestDownloadLink,
 * handleDownloadResponse and downloadFile, which streams the content into the book's content
 * directory and unpacks it when needed; audio books then fetch a sections list through Retrofit
 * and store it in the static BookDatabase. Every book ends in onDownloadSuccess (status 2) or
 * onDownloadFailed (status 0), and the static cancellation flag and list let cancelDownload stop
 * the current book or skip a queued one.
 */
package com.bramelia.android.booklist.Services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.text.Html;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Model.Sections;
import com.bramelia.android.login.Activities.LoginActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ReporterConfig;
import unnamed.SectionsResponse;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.JsonSerializer;
import unnamed.BookListIds;
import unnamed.BookDatabase;
import unnamed.CrashReporter;
import unnamed.DrawableResources;
import unnamed.BookListItem;
import unnamed.StringResourceIds;
import unnamed.BitmapDownloadTask;
import unnamed.HttpRequestTask;
import unnamed.UserSession;
import unnamed.Logger;
import unnamed.PreferenceHelper;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.ReporterSetup;

public class BookDownloadService extends IntentService {

    /**
     * Shared across instances. downloadFile's loop and onDownloadFailed read it. It is set by
     * cancelDownload for the current book, by onDestroy while a book is unfinished, and by
     * onHandleIntent for a skipped book.
     */
    public static boolean cancelled = false;
    public BookListItem book;
    /**
     * Ids cancelled before their turn. onHandleIntent removes one entry when it reaches that book
     * and skips the download.
     */
    public static final ArrayList<String> cancelledBookIds = new ArrayList<>();
    /**
     * Ids added on each start and removed on success or on a skip before the download starts.
     */
    public final ArrayList<String> activeBookIds = new ArrayList<>();
    /**
     * Set when the worker takes a book, so cancelDownload can tell the running book from a queued
     * one.
     */
    public static String currentBookId;
    public String baseUrl;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notifier;
    /**
     * Throttle mark for updateProgress. It starts at construction, so no progress is posted in the
     * first three seconds of the service's life.
     */
    public long lastProgressTime = System.currentTimeMillis();
    public UserSession session;
    /**
     * Set by both end paths so that onDestroy does not turn a completed book into a cancellation.
     */
    public boolean finished = false;
    /**
     * The book's content path during a download. The failure path deletes it.
     */
    public File tempFile;

    public BookDownloadService() {
        super("Book_Download_Service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Each start replaces the session, and further down the static bookDatabase, with that
            // start's values. An exception anywhere in this block skips the remaining steps, but
            // super still queues the intent.
            session = new JsonSerializer().fromJson(intent.getExtras().getString("https://apiv2.e-sentral.com/legacy/login"), UserSession.class);
            final BookListItem book = new JsonSerializer().fromJson(intent.getExtras().getString("TAG_BOOK"), BookListItem.class);
            activeBookIds.add(book.getBookId());
            ReporterSetup.initialize(getApplicationContext());
            ReporterConfig.Builder builder = ReporterConfig.builder();
            builder.setDebug(false);
            ReporterConfig config = builder.build();
            ReporterSetup.configure(getApplicationContext(), config);
            bookDatabase = new BookDatabase(this.getApplication(), session.username, book.getBookId(), session.loginKey, "abcdefghijklmnopqrstuvwxyz0123456789");

            // Status codes as used in this class: 1 while queued or downloading, 2 when ready, 0
            // after a failure or a skip.
            updateBookStatus(this, 1, session.userId, book.getBookId());
            sendDownloadBroadcast();

            // The notification id is the book id parsed as an int, so a non-numeric id throws here
            // and lands in the catch below.
            NotificationCompat.Builder notificationBuilder = buildDownloadNotification(book);
            notifier = NotificationManagerCompat.from(this);
            // On API 26 and later, the channel must exist before a notification posted on it can
            // show.
            createNotificationChannel();
            notifier.notify(Integer.parseInt(book.getBookId()), notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass queues the intent so that onHandleIntent receives it on the worker
        // thread.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reached from handleDownloadResponse when downloadFile returns true. The loop removes only
     * the first id that matches, ignoring case.
     */
    public void onDownloadSuccess() {
        DebugLog.d("BookDownloadService", "success: started...");
        finished = true;
        for (int i = 0; i < activeBookIds.size(); i++) {
            if (activeBookIds.get(i).equalsIgnoreCase(book.getBookId())) {
                activeBookIds.remove(i);
                break;
            }
        }
        updateBookStatus(this, 2, session.userId, book.getBookId());
        notificationBuilder = buildDownloadNotification(book);
        notificationBuilder.setContentText(getString(StringResourceIds.booklist_download_ready));
        notificationBuilder.setSmallIcon(DrawableResources.ic_download_done_statusbar);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);
        // Cancelling and reposting under the same id swaps the ongoing progress notification for a
        // dismissible "ready" one.
        notifier.cancel(Integer.parseInt(book.getBookId()));
        notifier.notify(Integer.parseInt(book.getBookId()), notificationBuilder.build());
        // The broadcast carries no extras, so receivers have to read the new status through
        // queryBookStatus.
        sendDownloadBroadcast();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finished) return;
        cancelled = true;
    }

    /**
     * Free bytes equal block size times available blocks; for example, 4096 × 1,000,000 gives
     * 4,096,000,000. The long getters keep the product from overflowing.
     */
    public final long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable;
        bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        return bytesAvailable;
    }

    /**
     * Runs on the single worker thread, one queued book at a time. The flags and the temp file are
     * reset for each book so that a cancellation of the previous book does not carry over, and a
     * failure deletes no earlier book's content.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        try {
            cancelled = false;
            finished = false;
            tempFile = null;
            JsonSerializer json = new JsonSerializer();
            book = json.fromJson(intent.getExtras().getString("TAG_BOOK"), BookListItem.class);
            currentBookId = book.getBookId();
            // A book cancelled while it waited in the queue gets no network request. Its entry is
            // consumed, its status is reset and its notification is removed.
            if (!cancelledBookIds.contains(book.getBookId())) {
                notificationBuilder = buildDownloadNotification(book);
                // notifier is the one assigned in onStartCommand, which runs before this intent is
                // queued.
                notifier.notify(Integer.parseInt(book.getBookId()), notificationBuilder.build());
                requestDownloadLink();
            } else {
                cancelled = true;
                cancelledBookIds.remove(book.getBookId());
                activeBookIds.remove(book.getBookId());

                updateBookStatus(this, 0, session.userId, book.getBookId());
                notifier.cancel(Integer.parseInt(book.getBookId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendDownloadBroadcast() {
        Intent intent = new Intent("com.bramelia.android.Book_Download_Service");
        sendBroadcast(intent);
    }

    /**
     * Serialized into the notification's content intent under TAG_BOOK, paired with an action
     * code; buildDownloadNotification passes 0.
     */
    public static class BookActionData {
        public BookListItem book;
        public int action;

        public BookActionData(BookListItem book, int action) {
            this.book = book;
            this.action = action;
        }
    }

    public String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public String extractPath(String url) {
        Uri uri = Uri.parse(url);
        return uri.getPath();
    }

    /**
     * Runs on the worker thread and uses the request's result directly. The response body is taken
     * as the download link or as a server message, and the header value returned for the
     * "Book-Key" name becomes remoteToken, which is passed on to the download.
     */
    public final void requestDownloadLink() {
        final String link;
        String body = null;
        String signature = "abcdefghijklmnopqrstuvwxyz0123456789";
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("api_signature", signature)
                .appendQueryParameter("username", session.username)
                .appendQueryParameter("book_id", book.getBookId())
                .appendQueryParameter("login_key", session.loginKey);
        // The encoded query has the form "api_signature=…&username=…&book_id=…&login_key=…", with
        // each value percent-encoded.
        final String parameters = builder.build().getEncodedQuery();
        DebugLog.i("BookDownloadService", "requestLinkz: book_id=" + book.getBookId());
        String url = "https://apiv2.bookhaven.example/legacy/book/download/";
        HttpRequestTask.HttpResponse response = HttpRequestTask.request(url, parameters, "Book-Key");
        String remoteToken = null;
        if (response != null) {
            try {
                DebugLog.i("BookDownloadService", "requestLink: body " + response.body);
                body = response.body;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                DebugLog.i("BookDownloadService", "requestLink: header " + response.header);
                remoteToken = response.header;
            } catch (Exception e) {
                e.printStackTrace();
            }
            link = body;
        } else {
            link = null;
        }
        if (link != null) {
            // If the download was cancelled while the link was being requested, it ends through the
            // failure path, which resets the status and posts no failure notification.
            if (!cancelled) {
                handleDownloadResponse(link, remoteToken);
            } else {
                onDownloadFailed(getString(StringResourceIds.common_error_msg));
            }
        } else {
            // With no response at all, the logout and the Toast run on a new HandlerThread's
            // looper, because a Toast needs a thread with a looper. The book then ends through the
            // failure path.
            HandlerThread handlerThread = new HandlerThread("book_id") {
            };
            handlerThread.start();
            new Handler(handlerThread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logoutFromService(BookDownloadService.this);
                    Toast.makeText(getApplicationContext(), "Response Error (NULL-390): Please Deactivate And Re-login Again", Toast.LENGTH_LONG).show();
                }
            });
            onDownloadFailed(getString(StringResourceIds.common_error_msg));
        }
    }

    /**
     * Posts the login key to the logout endpoint on the thread-pool executor. When the result is
     * null, nothing happens. Otherwise the session is always removed, an "OK" result also clears
     * the analytics and crash-reporter user ids and signs out of Firebase, and the login screen is
     * then opened on the main thread.
     */
    public final void logout() {
        String parameters = new Uri.Builder()
                .appendQueryParameter("login_key", session.loginKey).build().getEncodedQuery();
        HttpRequestTask.DownloadCallback logoutCallback = new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String url) {
                if (result != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (!result.equals("OK")) {
                                UserSession.removeSession(getApplicationContext(), sessionOf(BookDownloadService.this));
                            } else {
                                CrashReporter crashReporter = CrashReporter.getInstance();
                                UserSession.removeSession(getApplicationContext(), sessionOf(BookDownloadService.this));
                                FirebaseAnalytics.getInstance(getApplicationContext()).setUserId(null);
                                crashReporter.setUserId(null);
                                FirebaseAuth.getInstance().signOut();
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Code to be executed on the main/UI thread
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    // NEW_TASK is required because the activity is started from
                                    // the application context, not from an activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(intent);

                                }
                            });


                        }
                    }).start();
                }
            }
        };
        HttpRequestTask logoutTask = new HttpRequestTask(parameters, logoutCallback);
        String url = "https://api.bookhaven.example/index.php/api/logout";
        logoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Ends a book as failed. It is used for server errors, download errors, a missing response and
     * cancellation.
     */
    public final void onDownloadFailed(String error) {
        // Set first so that a later onDestroy does not also mark the book cancelled.
        finished = true;
        updateBookStatus(this, 0, session.userId, book.getBookId());
        notificationBuilder = buildDownloadNotification(book);
        notificationBuilder.setContentText(getString(StringResourceIds.booklist_download_unable));
        notificationBuilder.setSubText(error);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);
        notifier.cancel(Integer.parseInt(book.getBookId()));
        // When the book was cancelled, the notification is only removed and the failure notice is
        // not shown.
        if (!cancelled) notifier.notify(Integer.parseInt(book.getBookId()), notificationBuilder.build());
        try {
            // tempFile is still null when the failure comes before downloadFile; the delete then
            // throws, and the catch ends the cleanup.
            tempFile.delete();
            AppUtils.deleteDir(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendDownloadBroadcast();

    }

    /**
     * Uses a cover file named after the book id in the external app directory, or the default
     * cover resource when that file is absent. The cover is scaled into a square box 10 px smaller
     * than the large-icon dimension, so a 128 px dimension gives a 118 × 118 box. The result is an
     * ongoing notification with indeterminate progress.
     */
    public final NotificationCompat.Builder buildDownloadNotification(BookListItem book) {
        Bitmap cover;
        File cacheDir = new File(AppUtils.getExternalAppDir(this), book.getBookId());
        if (cacheDir.exists()) {
            cover = BitmapFactory.decodeFile(cacheDir.getPath());
        } else {
            cover = BitmapFactory.decodeResource(this.getResources(), DrawableResources.booklist_bookcover);
        }
        float largeIconSize = getResources().getDimension(BookListIds.booklist_notificationicon_large);
        float margin = 10;
        cover = BitmapDownloadTask.scaleToFit(cover, largeIconSize - margin, largeIconSize - margin);
        // The channel id matches the one that createNotificationChannel registers.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.bramelia.android");
        notificationBuilder.setLargeIcon(cover);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setContentTitle(book.getTitle());
        notificationBuilder.setContentText(this.getString(StringResourceIds.common_downloading));
        notificationBuilder.setProgress(0, 0, true);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        // The top of the platform's legacy -2..2 priority scale. From API 26 on, the channel
        // importance applies instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setContentIntent(buildContentIntent(book, 0));
        return notificationBuilder;
    }

    /**
     * The request code is the book id with the action's digits appended, then parsed. For example,
     * book "123" with action 0 gives "1230", which becomes 1230, so each book and action pair has
     * its own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one.
     */
    public final PendingIntent buildContentIntent(BookListItem book, int action) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Tapping the notification starts the app's launcher activity in a fresh task, with the
        // book data in its extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TAG_BOOK", new JsonSerializer().toJson(new BookActionData(book, action)));
        intent.putExtra("flags", "book click");
        return PendingIntent.getActivity(this, Integer.parseInt(book.getBookId() + action), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts at most one update per 3000 ms, and progress values in between are dropped. For
     * example, with the last post at t=0, a call at t=1000 is skipped and a call at t=3500 is
     * posted. The final value is not forced out.
     */
    public final void updateProgress(final int progress, int fileLength) {
        if (System.currentTimeMillis()-lastProgressTime > 3000) {
            notificationBuilder.setProgress(fileLength, progress, false);
            notifier.notify(Integer.parseInt(book.getBookId()), notificationBuilder.build());
            lastProgressTime = System.currentTimeMillis();
        }
    }


    /**
     * The channel's display name is chosen from the app name string: three app names map to their
     * own names and any other keeps the default. On API 26 and later, the channel is created only
     * when it is absent, so an existing channel keeps its settings.
     */
    public final void createNotificationChannel() {
        String channelDesc = "channelDesc";
        String channelId = "com.bramelia.android";
        String channelName = "com.bramelia.android";
        if (getString(StringResourceIds.app_name).equals("bukoo")) {
            channelName = "com.xentralmethods.bukoo";
        } else if (getString(StringResourceIds.app_name).equals("PNM e-Reader")) {
            channelName = "com.bramelia.PNMreader";
        } else if (getString(StringResourceIds.app_name).equals("Penang ELIB")) {
            channelName = "com.xentralmethods.penangelib";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDesc);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager.getNotificationChannel(channelId) == null)
                notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * Stores the status int in preferences, keyed by book id and user id; queryBookStatus reads
     * the same key.
     */
    public static void updateBookStatus(Context context, int status, String userId, String bookId) {
        PreferenceHelper.saveInt(context, status, bookId, userId);
    }

    public static int queryBookStatus(Context context, String userId, String bookId) {
        return PreferenceHelper.getInt2(context, bookId, userId);
    }

    /**
     * The response is either a download URL or a server message. When it does not parse as a URL,
     * the book fails with the message as its subtext, and a Toast is chosen by substring. "login
     * not found" also logs out, and a message that matches none of the three substrings gets no
     * Toast.
     */
    public final void handleDownloadResponse(final String response, String remoteToken) {
        URL url;
        try {
            url = new URL(response);
            Logger.log(response);
        } catch (Exception e) {
            e.printStackTrace();
            onDownloadFailed(response.trim());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (response.contains("login not found")) {
                        logout();
                        Toast.makeText(getApplicationContext(), "Response: (" + response + "), please relogin again, sorry for the problem caused.", Toast.LENGTH_LONG).show();
                    } else if (response.contains("book not found")) {
                        Toast.makeText(getApplicationContext(), "Response: (" + response + "), contact our support to add this missing book.", Toast.LENGTH_LONG).show();
                    } else if (response.contains("full activation")) {
                        Toast.makeText(getApplicationContext(), "Response: (" + response + "), contact our support. Please login to Bookhaven website and remove previous devices.", Toast.LENGTH_LONG).show();

                    }
                }
            });
            return;
        }
        try {
            // Html.fromHtml decodes HTML entities in the link, for example "&amp;" becomes "&",
            // before the URL is opened.
            URL fixURL = new URL(Html.fromHtml(url.toString()).toString());

            // The download goes into the book's content directory. A false result means the book
            // was cancelled or storage ran short.
            boolean success = downloadFile(fixURL, book.getContentDir(), remoteToken);
            if (!success) {
                //*--- If Error ---*//
                onDownloadFailed(response.trim());

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                onDownloadSuccess();
            }
        } catch (Exception e) {
            // Connection and stream errors arrive here; the exception message becomes the failure
            // notification's subtext.
            onDownloadFailed(e.getMessage());
            e.printStackTrace();
            HandlerThread handlerThread = new HandlerThread("book_id") {
            };
            handlerThread.start();
            new Handler(handlerThread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Response: (" + response + "), contact our support.", Toast.LENGTH_LONG).show();
                    DebugLog.i("BookDownloadService", "Response:  " + response);
                }
            });

        }
    }

    /**
     * Static accessors that the anonymous callbacks use to reach this instance's logout, session
     * and book.
     */
    public static void logoutFromService(BookDownloadService service) {
        service.logout();
    }

    public static UserSession sessionOf(BookDownloadService service) {
        return service.session;
    }

    public static BookListItem bookOf(BookDownloadService service){
        return service.book;
    }

    /**
     * For the running book, the flag stops the download loop. Any other id is queued and is
     * skipped when onHandleIntent reaches it; each skip removes a single entry.
     */
    public static void cancelDownload(String bookId) {
        if (bookId.equals(currentBookId)) {
            DebugLog.w("TAG", "cancelDownload starts");
            cancelled = true;
        } else {
            cancelledBookIds.add(bookId);
        }
    }

    /**
     * Delegates to the static database that onStartCommand sets, so it fails before the first
     * start.
     */
    public static void updateDatabase(String value) {
        bookDatabase.update(value);
    }

    public static BookDatabase bookDatabase;



    /**
     * Called after an audio book's archive has been saved. ApiClient.downloadUrl is set before the
     * client is built, and the call runs asynchronously. A successful body is read as the sections
     * URL and handed to loadSectionsFor.
     */
    public void requestBookDownload(String username, String bookId, String loginkey, String apiSignature, File contentDir) {

        DebugLog.d("Status of book : ", String.valueOf(BookDownloadService.queryBookStatus(this, session.userId, bookId)));
        ApiClient.downloadUrl = "https://apiv2.bookhaven.example/legacy/book/download/";
        ApiService apiService = ApiClient.getDownloadClient().create(ApiService.class);
        Call<ResponseBody> callDownloadBook = apiService.downloadBook(username, bookId, loginkey, apiSignature);
        callDownloadBook.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    DebugLog.w("BookDownloadService", "log: -----------------------------");


                    DebugLog.i("BookDownloadService", "onResponse: " + response.body());

                    /**
                     * Storing data into database
                     */
                    // A non-success status has no body, so there is no sections list to load.
                    if (response.isSuccessful()) loadSectionsFor(BookDownloadService.this, response.body().string(),bookId);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Logger.log("onFailure 1: No Internet Connection!");
                Logger.log("onResponse: Error -%s", throwable.getCause() != null ? throwable.getCause().getMessage() : throwable.getMessage());
            }
        });
    }

    public static void loadSectionsFor(BookDownloadService service,String sectionsUrl,String bookId) {
        service.fetchSections(sectionsUrl, bookId);
    }

    /**
     * The Retrofit base URL is set to the scheme and authority of the sections URL before the
     * client is created, and the full URL is then passed to getSections.
     */
    public final void fetchSections(String sectionsUrl, String bookId) {
        baseUrl = getBaseUrl(sectionsUrl);

        ApiClient.baseUrl = baseUrl;
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);
        Call<SectionsResponse> callSections = apiService.getSections(sectionsUrl);
        callSections.enqueue(new Callback<SectionsResponse>() {
            @Override
            public void onResponse(Call<SectionsResponse> call, Response<SectionsResponse> response) {
                    // Reads the shared session and book through the static accessors. These hold
                    // the values of the book being handled when the callback runs.
                    DebugLog.w("getSectionsss", String.valueOf(queryBookStatus(getApplicationContext(),sessionOf(BookDownloadService.this).userId, bookOf(BookDownloadService.this).getBookId())));

                if (response.isSuccessful()) {
                    Logger.info("log: -----------------------------");
                    Logger.log("onResponse: (2)%s", response.body());

                    // Each section becomes one AudioBooks row holding the book id, the title, the
                    // remote and local audio paths, and zero or null progress fields.
                    List<AudioBooks> audioBooks = new ArrayList<>();
                    List<Sections> sections = new ArrayList<>();
                    sections = response.body().getSections();
                    int size = response.body().getSections().size();
                    DebugLog.i("BookDownloadService", "onResponse: size of Json Array Sections -" + size);

                    /**
                     * Storing data into database
                     */
                    try {

                        // Rows are inserted in a single batch, and only for a book the database
                        // already knows; otherwise the sections are dropped.
                        if (BookDownloadService.bookDatabase.hasBook(bookId)) {
                            /**
                             * Batch insertion
                             * */

                            for (int i = 0; i < size; i++) {
                                audioBooks.add(new AudioBooks(bookId,sections.get(i).getTitle(), sections.get(i).getAudioFile().getRemotePath(), sections.get(i).getAudioFile().getPath(), 0, 0, null, 0L));
                                Logger.log("Finished retrieving all data from api and inserted in database");
                                DebugLog.i("BookDownloadService", "onResponse: Title -" + sections.get(i).getTitle());
                                DebugLog.i("BookDownloadService", "onResponse: RemotePath -" + sections.get(i).getAudioFile().getRemotePath());
                                DebugLog.i("BookDownloadService", "onResponse: Path -" + sections.get(i).getAudioFile().getPath());
                                DebugLog.i("BookDownloadService", "onResponse: Final -" + response.isSuccessful());
                            }


                            BookDownloadService.bookDatabase.insertAudioBooks(audioBooks);
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A 401 is logged on its own; other error codes log the error body and the
                    // HTTP message.
                    if (response.code() == 401) {
                        DebugLog.w("BookDownloadService", "onResponse ERROR 401 ");
                    } else {
                        DebugLog.w("BookDownloadService", "onResponse OTHER RESPONSE ERROR: " + response.errorBody().toString());
                        DebugLog.w("BookDownloadService", "onResponse OTHER RESPONSE ERROR: " + response.raw().message());
                    }
                }

            }

            @Override
            public void onFailure(Call<SectionsResponse> call, Throwable throwable) {
                DebugLog.i("BookDownloadService", "onFailure 2: No Internet Connection!");
            }
        });
    }

    /**
     * Creates the path and then deletes it, so the download starts from an empty path that becomes
     * a single file. The loop writes the previous chunk before reading the next one, so the first
     * pass writes zero bytes. It returns true at end of stream, or false when storage runs short
     * or the book is cancelled.
     */
    public final boolean downloadFile(URL url, File file, String remoteToken) throws IOException {
        this.tempFile = file;
        this.tempFile.mkdirs();
        try {
            AppUtils.deleteDir(this.tempFile);
            this.tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        URLConnection conn = url.openConnection();
        conn.connect();
        final int bufferSize = 8 * 1024;
        int fileLength = conn.getContentLength();
        // getContentLength returns -1 when the length is unknown, and then this check passes for
        // any amount of free space.
        if (getAvailableStorage() < fileLength) {
            this.tempFile.delete();
            HandlerThread handlerThread = new HandlerThread("book_id") {
            };
            handlerThread.start();
            new Handler(handlerThread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Not enough space", Toast.LENGTH_LONG).show();
                }
            });
            return false;
        }
        BufferedInputStream input = new BufferedInputStream(conn.getInputStream(), bufferSize);
        FileOutputStream output = new FileOutputStream(this.tempFile);
        byte data[] = new byte[bufferSize];
        long total = 0;
        int count = 0;
        while (!cancelled) {
            if (count == -1) {
                output.flush();
                output.close();
                // Archives are unpacked except for audio books and PDFs without a book key
                if (!book.isAudio() && (!book.isPdf() || book.isPdf() && remoteToken != null)) {
                    // The archive is unpacked beside the file, at the same path with "temp"
                    // appended. The downloaded file is then deleted and the unpacked result is
                    // renamed onto the original path.
                    File extract = AppUtils.unzip(this.tempFile.getAbsolutePath(), this.tempFile.getAbsolutePath() + "temp");
                    this.tempFile.delete();
                    extract.renameTo(this.tempFile);
                    DebugLog.i("BookDownloadService", "DownloadFromUrl: extract" + " " + this.tempFile);
                }
                // The token is saved under the book id and the user-plus-book key even when it is
                // null.
                PreferenceHelper.saveString(this, remoteToken, book.getBookId(),session.userId + book.getBookId());
                if (book.isAudio()) {
                    DebugLog.d("DownloadFromUrl", "getAudioBookList");
                    // For audio books, the sections request starts after the content has been
                    // saved.
                    requestBookDownload(session.username, book.getBookId(), session.loginKey, "abcdefghijklmnopqrstuvwxyz0123456789", book.getContentDir());
                }
                return true;
            }
            output.write(data, 0, count);
            count = input.read(data, 0, bufferSize);
            total += count;
            int totalKb = (fileLength / 1024);
            // Progress is counted in KB so it fits the int notification API. Example: fileLength
            // 2,097,152 bytes gives totalKb 2048, and after 1,048,576 bytes progress is
            // 1,048,576 * 2048 / 2,097,152 = 1024. The product is taken in long, so large files do
            // not overflow before the division.
            int progress = (int) ((total * totalKb) / fileLength);
            // publishing the progress....
            updateProgress(progress, totalKb);
        }
        return false;
    }


}
