/*
 * Runs CropActivity's crop-and-upload path against a local FaceServer reached through the JVM
 * proxy properties, with a ticket the server accepts in the shared request parameters.
 * cropAndConfirm opens the activity on a photo file, waits until the crop view holds a bitmap, and
 * confirms. The tests then pump the main looper with waitFor and inspect the dialogs shown,
 * CreateDataStore and the next started activity. A good upload saves one face and starts
 * MakingActivity after the tip dialog. A file that is not an image saves and starts nothing, and
 * an unreachable server shows the face-check failure dialog.
 */
package com.teltaro.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.base.http.BaseUrlConfig;
import com.lib.base.http.CommonParams;
import com.lib.base.util.ClickUtil;
import com.teltaro.R;
import com.teltaro.account.AccountPrefs;
import com.teltaro.create.util.BitmapUtil;
import com.teltaro.create.util.ImageCache;
import com.teltaro.face.making.MakingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import faceserver.FaceServer;
import header.HeaderInfo;

/** Crop a photo, upload it to the face server, save the face and start making. */
@RunWith(RobolectricTestRunner.class)
public class CropUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * New per test, stopped in tearDown together with clearing the proxy properties.
     */
    private FaceServer server;

    @Before
    public void setUp() {
        server = FaceServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        BaseUrlConfig.setOverrideEnv("test");
        // Issued by the face server's Tickets for user 1001, so upload requests carry a ticket the
        // server can verify.
        CommonParams.putParam(AccountPrefs.ticketKey, faceserver.Tickets.issue("1001"));
        // Resets the static face cache and the click guard's last time, so the confirm click is
        // not ignored.
        ReflectionHelpers.setStaticField(CreateDataStore.class, "headerCache", null);
        ReflectionHelpers.setStaticField(ClickUtil.class, "sLastClickTime", 0L);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Gives up silently after the given number of rounds, each sleeping 10 ms, so 300 means at
     * least 3 s; callers assert afterward.
     */
    public static void waitFor(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens CropActivity on the photo, waits for it to load, and confirms the crop. */
    private CropActivity cropAndConfirm(File photo) throws Exception {
        Intent i = new Intent(app, CropActivity.class).putExtra(CropActivity.EXTRA_MODEL_ID, "3")
                .putExtra(CropActivity.EXTRA_IMAGE, "cover.png").putExtra(CropActivity.EXTRA_URI, Uri.fromFile(photo));
        CropActivity a = Robolectric.buildActivity(CropActivity.class, i).setup().get();
        // Reads the crop view's private "bitmap" field by reflection; confirm is clicked only
        // after it is set or the tries run out.
        waitFor(300, () -> ReflectionHelpers.getField(a.findViewById(R.id.cropImageView), "bitmap") != null);
        a.findViewById(R.id.tv_confirm).performClick();
        return a;
    }

    private File photo() throws Exception {
        // A real 300 by 200 PNG, all red, so it decodes as an image.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains tv_kown counts; that is the dialog that follows a
        // good upload.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_kown) != null ? d : null;
    }

    private boolean failureShown() {
        // Looks at every dialog shown so far, not only the latest, for the face_check_fail text
        // anywhere in its view tree.
        String message = app.getString(R.string.face_check_fail);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), message)) return true;
        }
        return false;
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares against any CharSequence, including styled text a TextView may
        // hold.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void uploadsCroppedFaceSavesItAndStartsMaking() throws Exception {
        cropAndConfirm(photo());
        // Allows up to 1000 rounds for the upload to finish and its dialog to appear.
        waitFor(1000, () -> shownDialog() != null);
        shownDialog().findViewById(R.id.tv_kown).performClick();

        // After tv_kown: exactly one face, with a server-given imgId above 0 and a non-empty file.
        List<HeaderInfo> saved = CreateDataStore.getHeaders();
        assertEquals(1, saved.size());
        HeaderInfo face = saved.get(0);
        assertTrue(face.imgId > 0);
        assertTrue(new File(face.path).length() > 0);
        Intent make = shadowOf(app).getNextStartedActivity();
        assertEquals(MakingActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(String.valueOf(face.imgId), make.getStringExtra("imgId"));
        assertEquals(face.path, make.getStringExtra("userImagePath"));
        assertEquals("3", make.getStringExtra("modelId"));
        assertEquals("cover.png", make.getStringExtra("imageUrl"));

        // images saved within one millisecond keep apart; a file that cannot be read encodes to ""
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            paths.add(ImageCache.saveBytes(app, new byte[] {(byte) i}));
        }
        // The set keeps one entry per distinct path, so any collision would show as a size below
        // 20.
        assertEquals(20, paths.size());
        assertEquals("", BitmapUtil.fileToBase64(new File(app.getCacheDir(), "missing.jpg").getPath()));
    }

    @Test
    public void photoThatIsNotAnImageSavesNothing() throws Exception {
        // Makes Robolectric's BitmapFactory return null for bytes that are not an image, instead
        // of a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File bad = new File(app.getCacheDir(), "bad.jpg");
        Files.write(bad.toPath(), "not an image".getBytes());
        cropAndConfirm(bad);
        // The condition never holds, so this just pumps the looper 100 rounds to let any pending
        // work finish.
        waitFor(100, () -> false);
        // getHeaders gives null, not an empty list, when no face was ever saved.
        assertNull(CreateDataStore.getHeaders());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A decode failure does not show the upload failure dialog.
        assertFalse(failureShown());
    }

    @Test
    public void failedUploadShowsFailureDialogAndSavesNothing() throws Exception {
        System.setProperty("http.proxyPort", "1"); // nothing listens there
        // With connections to the proxy refused, the upload fails; the failure dialog must appear
        // while nothing is saved or started.
        cropAndConfirm(photo());
        waitFor(1000, this::failureShown);
        assertTrue(failureShown());
        assertNull(CreateDataStore.getHeaders());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
