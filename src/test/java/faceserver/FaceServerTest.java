/*
 * Runs the app's upload, create, query and download code against a local FaceServer. Every plain
 * HTTP request is routed there through the JVM proxy properties, and a ticket from Tickets.issue
 * sits in the common request params. The flow is strictly ordered: the uploaded image id feeds
 * createFace, and the job id feeds repeated queryFace polls until the status is 2. The finished
 * job's video URL and MD5 then drive the VideoCache download and its check. setUp and tearDown set
 * and undo all of this global state around each test.
 */
package faceserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.base.http.BaseUrlConfig;
import com.lib.base.http.CommonParams;
import com.lib.base.http.RequestCallback;
import com.teltaro.account.AccountPrefs;
import com.teltaro.create.model.HeaderEntity;
import com.teltaro.create.request.CreateRequest;
import com.teltaro.face.data.FaceCreateData;
import com.teltaro.face.data.FaceQueryData;
import com.teltaro.face.request.FaceRequest;
import com.teltaro.os.AppRuntime;
import com.teltaro.storage.DownloadListener;
import com.teltaro.storage.VideoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Drives the app's own request code against the stand-in face server, reached as the README says. */
@RunWith(RobolectricTestRunner.class)
public class FaceServerTest {
    private FaceServer server;

    /** Records one request's outcome; code stays 200 on success. */
    private static final class Result<T> implements RequestCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        /**
         * Stays 200 unless onFail stores the failure code, so callers read code after await.
         */
        int code = 200;

        @Override
        public void onSuccess(T d) {
            data = d;
            done.countDown();
        }

        @Override
        public void onFail(int c, String msg) {
            code = c;
            done.countDown();
        }

        @Override
        public void onCompleted() {
        }

        Result<T> await() throws InterruptedException {
            // The static await either returns true or throws, so this method always returns this.
            return FaceServerTest.await(done) ? this : null;
        }
    }

    private static boolean await(CountDownLatch latch) throws InterruptedException {
        // Each round idles Robolectric's main looper, so work queued there can run, and then waits
        // 20 ms; 500 rounds cap the wait at about 10 seconds.
        for (int i = 0; i < 500 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("no answer in time", 0, latch.getCount());
        return true;
    }

    @Before
    public void setUp() {
        server = FaceServer.start(0);
        // The override environment is undone with null in tearDown.
        BaseUrlConfig.setOverrideEnv("test");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The server's port becomes the HTTP proxy port, so plain http requests from the app reach
        // FaceServer whatever host they name.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        CommonParams.putParam(AccountPrefs.ticketKey, Tickets.issue("1001"));
    }

    @After
    public void tearDown() {
        // Every global setting from setUp is cleared, so no proxy, environment or ticket carries
        // into other tests.
        CommonParams.removeParam(AccountPrefs.ticketKey);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        BaseUrlConfig.setOverrideEnv(null);
        server.stop();
    }

    private static String pngBase64() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8x8 blank PNG, Base64-encoded because uploadHeader takes a string.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    @Test
    public void uploadCreateQueryDownload() throws Exception {
        Result<HeaderEntity> uploaded = new Result<>();
        CreateRequest.uploadHeader(AppRuntime.getContext(), pngBase64(), uploaded);
        assertEquals(200, uploaded.await().code);
        Result<FaceCreateData> created = new Result<>();
        // The image id of the uploaded header is what createFace needs, so the upload must succeed
        // first.
        FaceRequest.createFace(uploaded.data.getImgId(), 1, created);
        String jobId = created.await().data.getJobId();
        assertNotNull(jobId);

        FaceQueryData job;
        int polls = 0;
        do {
            Result<FaceQueryData> q = new Result<>();
            FaceRequest.queryFace(jobId, q);
            job = q.await().data;
            assertEquals(jobId, job.getJobId());
            polls++;
        } while (job.getJobStatus() == 1 && polls < 10);
        assertEquals("done after a few polls", 2, job.getJobStatus());
        assertTrue("working before done", polls > 1);

        CountDownLatch downloaded = new CountDownLatch(1);
        String[] path = new String[1];
        VideoCache.download(job.getVideo(), new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float per) {
            }

            @Override
            public void onCompleted(String p) {
                path[0] = p;
                downloaded.countDown();
            }

            @Override
            public void onFailed(int errorCode) {
                // A failure also releases the latch but leaves path null, which the assert below
                // reports as a failed download.
                downloaded.countDown();
            }
        });
        await(downloaded);
        assertNotNull("download failed", path[0]);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path[0])));
        // BigInteger(1, md5) reads the digest as a positive number, and %032x pads it to 32 hex
        // digits with leading zeros.
        assertEquals(job.getVideoMd5(), String.format("%032x", new BigInteger(1, md5)));
    }
}
