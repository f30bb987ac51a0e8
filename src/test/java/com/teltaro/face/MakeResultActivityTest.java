/*
 * Checks that the result screen copies a made video into MediaStore and shares it through a file
 * provider to an installed app. Robolectric shadows are used to observe the insert, the toast and
 * the started intents. The test writes a short file into VideoCache's directory, registers the
 * target package with the shadow package manager, launches the screen through its own launch
 * method, and then clicks save and share in that order.
 */
package com.teltaro.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.teltaro.R;
import com.teltaro.face.result.MakeResultActivity;
import com.teltaro.share.ShareHelper;
import com.teltaro.storage.VideoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The result screen saves the made video to the gallery and shares it to Douyin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakeResultActivityTest {

    @Before
    public void setUp() {
        // No server is started in this test. init still sets up the singletons and the click state
        // that the screen relies on.
        MakeEnv.init(0);
    }

    @After
    public void tearDown() {
        MakeEnv.clear();
    }

    @Test
    public void savesToGalleryAndSharesToDouyin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file name is joined by plain string concatenation, so the file lands inside the
        // directory only if the returned path ends with a separator.
        File video = new File(VideoCache.getVideoCacheDir() + "made.mp4");
        video.getParentFile().mkdirs();
        // Only the MediaStore insert and the share URI are checked, so a few bytes of content are
        // enough.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app.getPackageManager()).installPackage(douyin);

        MakeResultActivity.launch(video.getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        MakeResultActivity activity = Robolectric.buildActivity(MakeResultActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The last recorded insert is taken, so the check covers the save that was just clicked.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("made.mp4", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(app.getString(R.string.make_save_success), ShadowToast.getTextOfLatestToast());

        // The looper clock moves one second between the save and share clicks, so the two clicks
        // do not share the same simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.ss.android.ugc.aweme", share.getPackage());
        // The streamed URI must come from the app's file provider authority rather than a raw file
        // path, and it must still end with the cached file's name.
        Uri shared = share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.teltaro.apk.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("made.mp4"));

        // ShareHelper is also asked directly for its dialog. With the package installed,
        // createIfInstalled yields a helper whose dialog ends up showing.
        ShareHelper.createIfInstalled(activity).showShareDialog(activity, video.getPath());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
