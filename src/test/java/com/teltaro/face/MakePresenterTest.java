/*
 * Runs MakePresenter against an in-process HTTP server whose replies the test controls, and checks
 * how each job status and the poll limit reach the view. Every request gets a 200 envelope whose
 * data field carries an encrypted object. Only /api/face/query is counted, and only its reply
 * carries the current jobId and jobStatus; every other path answers with jobId job1 alone. Each
 * test sets the volatile fields, calls make, and reads the Outcome that the presenter filled in.
 */
package com.teltaro.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lib.base.security.SecJob;
import com.teltaro.R;
import com.teltaro.face.making.MakingActivity;
import com.teltaro.face.result.IMakeView;
import com.teltaro.face.result.MakePresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** MakePresenter's job statuses and poll limit, against a server that answers as told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakePresenterTest {
    private HttpServer server;
    /**
     * A new test instance is made per test method, so the query count starts at zero in each test.
     */
    private final AtomicInteger queries = new AtomicInteger();
    /**
     * These fields are volatile because the server's handler thread reads them while the test
     * thread writes them.
     */
    private volatile int jobStatus;
    private volatile String answeredJobId = "job1";

    /**
     * Keeps the last failure or success. result stays null until one of them arrives, and that
     * null is what make waits on.
     */
    private static final class Outcome implements IMakeView {
        volatile String result;
        volatile int code;

        @Override
        public void onMakeProgress(int progress, int max) {
        }

        @Override
        public void onMakeFailed(int code, String msg) {
            this.code = code;
            result = msg;
        }

        @Override
        public void onMakeSuccess(String videoPath) {
            result = "success " + videoPath;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below and handed to MakeEnv
        // as the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            JsonObject data = new JsonObject();
            data.addProperty("jobId", "job1");
            if (ex.getRequestURI().getPath().equals("/api/face/query")) {
                queries.incrementAndGet();
                data.addProperty("jobId", answeredJobId);
                data.addProperty("jobStatus", jobStatus);
                data.addProperty("video", "http://face.test/video/job1.mp4");
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("message", "success");
            // The payload goes out as a SecJob.encrypt string inside the envelope, not as a nested
            // JSON object.
            body.addProperty("data", SecJob.encrypt(null, data.toString(), 1));
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which can differ from the string length.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        MakeEnv.init(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        MakeEnv.clear();
        server.stop(0);
    }

    /**
     * startMake(1, 2) begins the flow. The pump assertion fails the test if neither callback
     * arrives within MakeEnv's round limit.
     */
    private Outcome make() throws InterruptedException {
        Outcome outcome = new Outcome();
        new MakePresenter(outcome).startMake(1, 2);
        assertTrue(MakeEnv.pump(() -> outcome.result != null));
        return outcome;
    }

    @Test
    public void stillWorkingAfterTwentyOnePollsFails() throws Exception {
        jobStatus = 1;
        Outcome outcome = make();
        assertEquals("over limit", outcome.result);
        assertEquals(-1, outcome.code);
        assertEquals(21, queries.get());
    }

    @Test
    public void failedOrForeignJobFailsAtOnce() throws Exception {
        jobStatus = 3;
        assertEquals("job failed", make().result);
        assertEquals(1, queries.get());

        // The create reply still names job1, so a query answer for job2 counts as a foreign job
        // even though its status is 2.
        jobStatus = 2;
        answeredJobId = "job2";
        assertEquals("data invalid", make().result);
    }

    @Test
    public void failureShowsTheDialog() throws Exception {
        jobStatus = 3;
        // The started Intent is captured from the shadow application and used to build the
        // activity, so the screen gets the same extras that launch put in.
        MakingActivity.launch("", "", "1", "2");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MakingActivity activity = Robolectric.buildActivity(MakingActivity.class, intent).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // Clicking tv_hint starts making. With status 3 the failure must end with a showing dialog
        // and the progress bar set to GONE.
        activity.findViewById(R.id.tv_hint).performClick();
        assertTrue(MakeEnv.pump(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
