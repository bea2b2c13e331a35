// Stand-in for PRDownloader (not served): downloads a URL into a file on a background thread.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike PRDownloader, there are no pause, resume or cancel calls here.
 */
public final class PRDownloader {
    /** The state of each download started in this process, by id. */
    static final Map<Integer, Status> STATUS = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        Status status = STATUS.get(downloadId);
        return status == null ? Status.UNKNOWN : status;
    }

    /**
     * For DownloadRequest, which sits in another package.
     */
    public static void setStatus(int downloadId, Status status) {
        STATUS.put(downloadId, status);
    }
}
