/*
 * Runs DownloadManager and VideoCache against a JDK HttpServer on a free loopback port. The server
 * answers three paths: a 100,000-byte body, a 3-byte body under another path with the same file
 * name, and a 404. Each download goes through forceDownload with a Notifier that records progress
 * and the final status, and the test waits on the notifier's latch before checking the file on
 * disk and the row that a query by URL returns. Status 8 marks a finished download and 16 a failed
 * one, in both the notifier and the queried row.
 */
package com.valnelix.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.teltaro.os.AppRuntime;
import com.teltaro.storage.DownloadListener;
import com.teltaro.storage.VideoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** How a download's end is reported: by the notifier and by a query on its source URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    /**
     * Shared by all tests; setUp sets byte 7 to 42, so the body is not all zeros and a wrong file
     * cannot match it by chance.
     */
    private static final byte[] VIDEO = new byte[100_000];
    private HttpServer server;
    private DownloadManager manager;

    private static final class Notifier implements DownloadNotifier {
        /**
         * Counted down once, on the first final status.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * These fields are written on the download side and read by the test after the latch,
         * hence volatile.
         */
        volatile int status;
        volatile int info;
        volatile long current;
        volatile long total;

        @Override
        public void notifyStatus(int status, int statusInfo) {
            // Only 8 and 16 end the wait; other statuses are ignored, so a download that never
            // reaches either one makes the 10-second await fail.
            if (status == 8 || status == 16) {
                this.status = status;
                info = statusInfo;
                done.countDown();
            }
        }

        @Override
        public void notifyProgress(long current, long total, long speed) {
            this.current = current;
            this.total = total;
        }

        @Override
        public void notifyPathChange(String path) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which url() reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", ex -> {
            ex.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(VIDEO);
            }
        });
        server.createContext("/b/v.mp4", ex -> {
            ex.sendResponseHeaders(200, 3);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[] {1, 2, 3});
            }
        });
        server.createContext("/gone.mp4", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        VIDEO[7] = 42;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private Notifier download(String url, File dest) throws InterruptedException {
        Notifier notifier = new Notifier();
        // The destination is passed as a Uri parsed from a plain file path.
        manager.forceDownload(new DownloadManager.Request(url).setDestinationUri(Uri.parse(dest.getPath())), notifier);
        assertTrue(notifier.done.await(10, TimeUnit.SECONDS));
        return notifier;
    }

    private DownloadManager.DownloadInfo queried(String url) {
        // Fails unless exactly one row matches the URL filter.
        List<DownloadManager.DownloadInfo> rows = manager.query(new DownloadManager.Query().setFilterByUri(url));
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void finishedDownloadIsStatus8WithItsDestination() throws Exception {
        // The test does not create new/dir, so the download itself must create the missing
        // folders.
        File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "new/dir/v.mp4");
        Notifier notifier = download(url("v.mp4"), dest);
        assertEquals(8, notifier.status);
        // At the end, progress reports the full 100,000 bytes as both current and total.
        assertEquals(VIDEO.length, notifier.current);
        assertEquals(VIDEO.length, notifier.total);
        assertArrayEquals(VIDEO, Files.readAllBytes(dest.toPath()));

        DownloadManager.DownloadInfo info = queried(url("v.mp4"));
        assertEquals(8, info.mStatus);
        assertEquals(dest.getAbsolutePath(), info.mActualDes);
        // getUriForDownloadedFile resolves to the same absolute path that the row holds.
        assertEquals(dest.getAbsolutePath(), manager.getUriForDownloadedFile(url("v.mp4")).getPath());
    }

    /** Downloads through the app's VideoCache and returns the file it finds for the URL. */
    private static String cached(String url) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        VideoCache.download(url, new DownloadListener() {
            public void onStart() { }
            public void onProgress(float per) { }
            public void onCompleted(String path) { done.countDown(); }
            public void onFailed(int errorCode) { }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The path comes from a second lookup by URL, not from onCompleted, so the test checks
        // what the cache finds afterwards.
        return VideoCache.getDownloadedFilePath(url);
    }

    @Test
    public void videoCacheKeepsUrlsWithOneFileNameApart() throws Exception {
        // Registers the Robolectric application with AppRuntime before any VideoCache call, since
        // this config runs a plain Application.
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
        String first = cached(url("v.mp4"));
        // The file name v.mp4 is the same under another path, so this download must land in a
        // separate file and leave the first one intact.
        String second = cached(url("b/v.mp4"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(second).toPath()));
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(first).toPath()));
        // Downloading the first URL again maps back to the same file.
        assertEquals(first, cached(url("v.mp4")));
    }

    @Test
    public void failedDownloadIsStatus16AndLeavesNoFile() throws Exception {
        File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.mp4");
        Notifier notifier = download(url("gone.mp4"), dest);
        assertEquals(16, notifier.status);
        // The server's 404 arrives as the statusInfo of the failure status.
        assertEquals(404, notifier.info);
        // A failed download leaves no file at the destination.
        assertFalse(dest.exists());
        assertEquals(16, queried(url("gone.mp4")).mStatus);
        assertNull(manager.getUriForDownloadedFile(url("gone.mp4")));

        // nothing listens on port 1
        assertEquals(16, download("http://127.0.0.1:1/v.mp4", dest).status);
        // A refused connection also ends in status 16 and leaves no file.
        assertFalse(dest.exists());
    }
}
