/*
 * forceDownload writes a pending record, registers the caller's notifier under the URL and hands
 * the work to a thread pool. download streams the body into a part file, moves it onto the
 * destination and ends in finish. Each record is a JSON string in SharedPreferences keyed by the
 * source URL. Record access and the running map are guarded by the instance lock, while notifier
 * callbacks run outside it on the download thread. finish removes the URL from running, which ends
 * progress delivery and lets the next forceDownload for that URL start afresh.
 */
package com.valnelix.downloads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL to a local file over HTTP and keeps one record per source URL, so a finished
 * download can be found again after the app restarts. URL connections honour the standard
 * http.proxyHost/http.proxyPort settings.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /**
     * Distinct power-of-two values; a record's mStatus holds exactly one of them at a time.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    /**
     * Failure reasons other than an HTTP code.
     */
    public static final int ERROR_UNKNOWN = 1000;
    /**
     * Used when there is no destination path, the parent folder can't be created, or the finished
     * part file can't replace the destination. A refused HTTP request stores its status code as
     * the reason instead, and success stores 0.
     */
    public static final int ERROR_FILE_ERROR = 1001;

    private static final String PREFS_NAME = "valnelix_downloads";
    private static final int BUFFER_SIZE = 8192;
    /**
     * Progress goes out at most once per 200 ms while reading, plus once after the last read.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadManager instance;

    private final SharedPreferences prefs;
    /**
     * A cached pool gives each concurrent download its own thread, with no upper limit on how many
     * run at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Notifiers of the downloads running in this process, by source URL.
     */
    private final Map<String, List<DownloadNotifier>> running = new HashMap<>();
    private boolean debug;

    private DownloadManager(Context context) {
        // Keeps the application context, so the singleton never holds the Context that first
        // called getInstance.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Downloads left pending or running by an earlier process can never finish: they are marked
     * failed.
     */
    public synchronized void initDownloadStatus() {
        for (String url : prefs.getAll().keySet()) {
            DownloadInfo info = readInfo(url);
            // URLs in running are skipped because they are live downloads of this process, not
            // leftovers.
            if (info != null && !running.containsKey(url)
                    && (info.mStatus == STATUS_PENDING || info.mStatus == STATUS_RUNNING)) {
                info.mStatus = STATUS_FAILED;
                info.mReason = ERROR_UNKNOWN;
                saveInfo(info);
            }
        }
    }

    /**
     * Records matching the query; all records when no filter is set.
     */
    public synchronized List<DownloadInfo> query(Query query) {
        List<DownloadInfo> result = new ArrayList<>();
        // A filter returns at most one record, the one stored under that exact URL.
        if (query != null && query.filterUri != null) {
            DownloadInfo info = readInfo(query.filterUri);
            if (info != null) {
                result.add(info);
            }
            return result;
        }
        for (String url : prefs.getAll().keySet()) {
            DownloadInfo info = readInfo(url);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * A file URI of the finished download of this URL, or null when it has not finished or its
     * file is gone.
     */
    public synchronized Uri getUriForDownloadedFile(String url) {
        // Reads the stored record, so a download finished in an earlier process is still found.
        DownloadInfo info = readInfo(url);
        if (info == null || info.mStatus != STATUS_SUCCESSFUL || TextUtils.isEmpty(info.mActualDes)) {
            return null;
        }
        File file = new File(info.mActualDes);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * Downloads even when an earlier download of the URL finished; joins the download already
     * running for it.
     */
    public void forceDownload(Request request, DownloadNotifier notifier) {
        final String url = request.url;
        // Only the Uri's path is kept. A null Uri leaves no destination, and download then fails
        // with ERROR_FILE_ERROR.
        final String destination = request.destinationUri == null ? null : request.destinationUri.getPath();
        synchronized (this) {
            List<DownloadNotifier> notifiers = running.get(url);
            // A second call for a URL already downloading only adds its notifier. Its own
            // destination is ignored, and it receives the first call's progress and result.
            if (notifiers != null) {
                if (notifier != null) {
                    notifiers.add(notifier);
                }
                return;
            }
            notifiers = new ArrayList<>();
            if (notifier != null) {
                notifiers.add(notifier);
            }
            running.put(url, notifiers);
            // The new record replaces any earlier one for the URL, clearing its old actualDes and
            // reason.
            DownloadInfo info = new DownloadInfo();
            info.mUri = url;
            info.mDestination = destination;
            info.mStatus = STATUS_PENDING;
            saveInfo(info);
        }
        // The work is queued after the lock is released, so the download thread can take the lock
        // in finish and notifyStatus.
        executor.execute(() -> download(url, destination));
    }

    private void download(String url, String destination) {
        if (TextUtils.isEmpty(destination)) {
            finish(url, STATUS_FAILED, ERROR_FILE_ERROR, null);
            return;
        }
        File dest = new File(destination);
        // Writing to a separate part file keeps the destination untouched until the whole body has
        // arrived.
        File temp = new File(destination + ".part");
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpURLConnection) {
                // getResponseCode sends the request. Any code outside 200 to 299 becomes the
                // stored reason, e.g. a 404 is saved as mReason 404.
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    log("http " + code + " for " + url);
                    finish(url, STATUS_FAILED, code, null);
                    return;
                }
            }
            // An unknown length of -1 becomes 0, and the final progress call then reports the
            // bytes read as the total.
            long total = Math.max(connection.getContentLengthLong(), 0);
            // RUNNING is stored and announced before the parent folder is checked, so a folder
            // failure goes straight from running to failed.
            notifyStatus(url, STATUS_RUNNING, 0);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                finish(url, STATUS_FAILED, ERROR_FILE_ERROR, null);
                return;
            }
            long start = SystemClock.elapsedRealtime();
            long lastNotify = 0;
            long current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = SystemClock.elapsedRealtime();
                    // lastNotify starts at 0 while elapsedRealtime counts from boot, so the first
                    // chunk is always reported.
                    if (now - lastNotify >= PROGRESS_INTERVAL_MS) {
                        lastNotify = now;
                        notifyProgress(url, current, total, speed(current, now - start));
                    }
                }
            }
            // Example: 10,000 bytes of unknown length end with progress (10000, 10000, speed).
            notifyProgress(url, current, total == 0 ? current : total,
                    speed(current, SystemClock.elapsedRealtime() - start));
            // Groups as (destination exists and can't be deleted) or rename fails; either way the
            // part file is removed and the download fails.
            if (dest.exists() && !dest.delete() || !temp.renameTo(dest)) {
                temp.delete();
                finish(url, STATUS_FAILED, ERROR_FILE_ERROR, null);
                return;
            }
            finish(url, STATUS_SUCCESSFUL, 0, dest.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            log("download failed " + url + ": " + e);
            temp.delete();
            finish(url, STATUS_FAILED, ERROR_UNKNOWN, null);
        } finally {
            // Runs on every exit path, including the early returns for a bad code or a missing
            // folder.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static long speed(long bytes, long elapsedMs) {
        // Bytes per second. With no measurable elapsed time it returns the byte count itself.
        // Example: 500,000 bytes in 2,000 ms gives 250,000.
        return elapsedMs <= 0 ? bytes : bytes * 1000 / elapsedMs;
    }

    private void finish(String url, int status, int reason, String actualDestination) {
        List<DownloadNotifier> notifiers;
        synchronized (this) {
            // A missing record is recreated from the URL alone, so the outcome is stored even if
            // the record was removed meanwhile.
            DownloadInfo info = readInfo(url);
            if (info == null) {
                info = new DownloadInfo();
                info.mUri = url;
            }
            info.mStatus = status;
            info.mReason = reason;
            info.mActualDes = actualDestination;
            saveInfo(info);
            // Saving the outcome and removing the URL under one lock means a forceDownload right
            // after sees the final record and starts anew rather than joining.
            notifiers = running.remove(url);
        }
        log("status " + status + " (" + reason + ") for " + url);
        if (notifiers != null) {
            for (DownloadNotifier notifier : notifiers) {
                notifier.notifyStatus(status, reason);
            }
        }
    }

    /**
     * Only the stored status changes, and statusInfo goes to the notifiers alone. A missing record
     * is not recreated here.
     */
    private void notifyStatus(String url, int status, int statusInfo) {
        synchronized (this) {
            DownloadInfo info = readInfo(url);
            if (info != null) {
                info.mStatus = status;
                saveInfo(info);
            }
        }
        for (DownloadNotifier notifier : notifiersOf(url)) {
            notifier.notifyStatus(status, statusInfo);
        }
    }

    private void notifyProgress(String url, long current, long total, long speed) {
        for (DownloadNotifier notifier : notifiersOf(url)) {
            notifier.notifyProgress(current, total, speed);
        }
    }

    private synchronized List<DownloadNotifier> notifiersOf(String url) {
        List<DownloadNotifier> notifiers = running.get(url);
        // A copy, so callbacks run without the lock while forceDownload can still add notifiers to
        // the live list.
        return notifiers == null ? new ArrayList<>() : new ArrayList<>(notifiers);
    }

    /**
     * Null for a null or unknown URL and for unparsable JSON. Absent keys come back as null
     * strings or 0.
     */
    private DownloadInfo readInfo(String url) {
        if (url == null) {
            return null;
        }
        String json = prefs.getString(url, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            DownloadInfo info = new DownloadInfo();
            info.mUri = url;
            info.mDestination = object.optString("destination", null);
            info.mActualDes = object.optString("actualDes", null);
            info.mStatus = object.optInt("status");
            info.mReason = object.optInt("reason");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    private void saveInfo(DownloadInfo info) {
        try {
            JSONObject object = new JSONObject();
            // A null value makes put drop the key, and readInfo's optString with a null fallback
            // turns the missing key back into null.
            object.put("destination", info.mDestination);
            object.put("actualDes", info.mActualDes);
            object.put("status", info.mStatus);
            object.put("reason", info.mReason);
            // The record is keyed by mUri, which is therefore left out of the JSON. apply updates
            // the in-memory prefs at once, which the next readInfo relies on.
            prefs.edit().putString(info.mUri, object.toString()).apply();
        } catch (JSONException e) {
            log("cannot save " + info.mUri);
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static class Request {
        private final String url;
        private Uri destinationUri;

        public Request(String url) {
            this.url = url;
        }

        /**
         * A file URI or a plain absolute path; only its path is used.
         */
        public Request setDestinationUri(Uri destinationUri) {
            this.destinationUri = destinationUri;
            return this;
        }
    }

    /**
     * Without setFilterByUri, query returns every stored record.
     */
    public static class Query {
        private String filterUri;

        public Query setFilterByUri(String uri) {
            this.filterUri = uri;
            return this;
        }
    }

    /**
     * One download's record. mActualDes is the file written, set once the download finished.
     */
    public static class DownloadInfo {
        public String mUri;
        public String mDestination;
        /**
         * Absolute path of the moved file; set only by a successful finish and null otherwise.
         */
        public String mActualDes;
        public int mStatus;
        /**
         * An HTTP status code, one of the ERROR constants, or 0 after success.
         */
        public int mReason;
    }
}
