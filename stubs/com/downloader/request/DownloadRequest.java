// Stand-in for PRDownloader's DownloadRequest (not served): an HTTP(S) GET written to
// <dirPath>/<fileName>.temp and renamed to <fileName> when complete; the listeners are called on
// the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * Starts the download and returns its id.
     */
    public int start(final OnDownloadListener listener) {
        // Ids count up per request, unlike PRDownloader, which derives the id from the url,
        // directory and file name, so the same download always gets the same id.
        final int id = NEXT_ID.getAndIncrement();
        PRDownloader.setStatus(id, Status.RUNNING);
        // Each request runs on its own new thread, not on PRDownloader's shared executor, so any
        // number of downloads can run at once.
        new Thread(() -> {
            if (startListener != null) {
                mainHandler.post(startListener::onStartOrResume);
            }
            try {
                download();
                PRDownloader.setStatus(id, Status.COMPLETED);
                mainHandler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                PRDownloader.setStatus(id, Status.FAILED);
                mainHandler.post(() -> listener.onError(new Error(e.toString())));
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            dir.mkdirs();
            File temp = new File(dir, fileName + ".temp");
            long received = 0;
            long reported = 0;
            // The temp file is always written from the first byte, unlike PRDownloader, which
            // resumes a partial temp file with a range request.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    // Reports at most every 64 KiB, and once at the end.
                    if (progressListener != null && (received - reported >= 65536 || received == total)) {
                        reported = received;
                        final Progress progress = new Progress(received, total);
                        mainHandler.post(() -> progressListener.onProgress(progress));
                    }
                }
            }
            File target = new File(dir, fileName);
            if (!temp.renameTo(target)) {
                throw new IOException("Could not rename " + temp + " to " + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
