/*
 * Runs the whole making flow end to end against FaceServer on a local port. A small face image is
 * uploaded to get an image id, the making screen is launched with that id, and the looper is
 * pumped until the result screen is started. Setup issues a ticket and puts it in CommonParams
 * under the account ticket key. Teardown removes it before clearing the proxy and stopping the
 * server. The last checks read the downloaded file back from VideoCache's directory.
 */
package com.teltaro.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;

import com.lib.base.http.CommonParams;
import com.lib.base.http.RequestCallback;
import com.teltaro.R;
import com.teltaro.account.AccountPrefs;
import com.teltaro.create.model.HeaderEntity;
import com.teltaro.create.request.CreateRequest;
import com.teltaro.face.making.MakingActivity;
import com.teltaro.face.result.MakeResultActivity;
import com.teltaro.storage.VideoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import faceserver.FaceServer;
import faceserver.Tickets;

/** The making screen creates the job, polls it, downloads the video and opens the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakingActivityTest {
    private FaceServer server;

    @Before
    public void setUp() {
        server = FaceServer.start(0);
        MakeEnv.init(server.getPort());
        CommonParams.putParam(AccountPrefs.ticketKey, Tickets.issue("7007"));
    }

    @After
    public void tearDown() {
        CommonParams.removeParam(AccountPrefs.ticketKey);
        MakeEnv.clear();
        server.stop();
    }

    private int uploadFace() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 RGB image is encoded as PNG and then as Base64 text. That text is the
        // face sent to uploadHeader.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // A one-element array lets the callback hand back the id after uploadHeader returns. 0
        // means no answer yet, so pump waits for any positive id.
        int[] imgId = {0};
        CreateRequest.uploadHeader(RuntimeEnvironment.getApplication(),
                Base64.getEncoder().encodeToString(png.toByteArray()), new RequestCallback<HeaderEntity>() {
                    @Override
                    public void onSuccess(HeaderEntity data) {
                        imgId[0] = data.getImgId();
                    }
                });
        assertTrue(MakeEnv.pump(() -> imgId[0] > 0));
        return imgId[0];
    }

    @Test
    public void makesTheVideoAndOpensTheResult() throws Exception {
        MakingActivity.launch("", "", String.valueOf(uploadFace()), "3");
        Application app = RuntimeEnvironment.getApplication();
        Intent making = shadowOf(app).getNextStartedActivity();
        MakingActivity activity = Robolectric.buildActivity(MakingActivity.class, making).setup().get();

        activity.findViewById(R.id.tv_hint).performClick();
        int[] maxProgress = {0};
        Intent[] result = {null};
        // Each pump round samples the progress bar, keeping the highest value seen, and takes the
        // next started activity. The loop ends as soon as any activity has started.
        assertTrue("result opened", MakeEnv.pump(() -> {
            ProgressBar bar = activity.findViewById(R.id.progress_bar);
            if (bar != null) {
                maxProgress[0] = Math.max(maxProgress[0], bar.getProgress());
            }
            result[0] = shadowOf(app).getNextStartedActivity();
            return result[0] != null;
        }));
        // Progress must have risen above 0 at some point and never passed 1000.
        assertTrue("progress shown", maxProgress[0] > 0 && maxProgress[0] <= 1000);

        assertEquals(MakeResultActivity.class.getName(), result[0].getComponent().getClassName());
        String videoPath = result[0].getStringExtra("videoUrl");
        assertNotNull(videoPath);
        assertTrue(videoPath.startsWith(VideoCache.getVideoCacheDir()));
        byte[] video = Files.readAllBytes(new File(videoPath).toPath());
        // ISO-8859-1 maps each byte to one character, so this compares the raw bytes 4 to 11 of
        // the downloaded file with the expected tag. That checks the content, not just the path.
        assertEquals("ftypisom", new String(video, 4, 8, "ISO-8859-1"));
    }
}
