/*
 * Receives one download's events through three callbacks: status changes with their reason, byte
 * progress with speed, and the new file path whenever the download's target path changes.
 */
package com.valnelix.downloads;

/**
 * Reports one download's events. Calls come from the download thread, not the main thread.
 */
public interface DownloadNotifier {

    /**
     * status is one of DownloadManager's STATUS_* values; statusInfo is 0, or for a failure the
     * HTTP code or an ERROR_* reason.
     */
    void notifyStatus(int status, int statusInfo);

    /**
     * Bytes written so far, the expected size (0 while unknown) and the speed in bytes per second.
     */
    void notifyProgress(long current, long total, long speed);

    void notifyPathChange(String path);
}
