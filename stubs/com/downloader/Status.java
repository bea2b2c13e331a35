// Stand-in for PRDownloader's Status (not served).
package com.downloader;

/**
 * PRDownloader also has QUEUED, PAUSED and CANCELLED.
 */
public enum Status {
    RUNNING, COMPLETED, FAILED, UNKNOWN
}
