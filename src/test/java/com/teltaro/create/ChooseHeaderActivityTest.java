/*
 * Exercises ChooseHeaderActivity over faces stored in CreateDataStore. Picking a face and starting
 * passes it, with the template extras, to MakingActivity, and delete mode removes a face from the
 * store and disk after the confirm dialog. With no face, the start or add buttons lead through
 * dialogs to the gallery and then CropActivity. Static state in CreateDataStore and ClickUtil is
 * reset before each test, and idle moves the clock past the click guard between clicks.
 */
package com.teltaro.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.util.ClickUtil;
import com.teltaro.R;
import com.teltaro.face.making.MakingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import header.HeaderInfo;

/** Choose a saved face for a template, delete one, add one from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ChooseHeaderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The header list cache is static; nulling it makes the store read its saved list again
        // instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(CreateDataStore.class, "headerCache", null);
        // A zero last-click time lets the first click pass the guard.
        ReflectionHelpers.setStaticField(ClickUtil.class, "sLastClickTime", 0L);
    }

    private HeaderInfo save(String name, int imgId) throws Exception {
        File f = new File(app.getFilesDir(), name);
        // One byte is enough for the file to exist, which the deletion check relies on.
        Files.write(f.toPath(), new byte[]{1});
        HeaderInfo h = new HeaderInfo(f.getAbsolutePath());
        h.imgId = imgId;
        CreateDataStore.addHeader(h);
        return h;
    }

    private ChooseHeaderActivity launch() {
        Intent i = new Intent(app, ChooseHeaderActivity.class)
                .putExtra("image", "cover.png").putExtra("modelId", "5").putExtra("video", "");
        ChooseHeaderActivity a = Robolectric.buildActivity(ChooseHeaderActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // past ClickUtil's 500 ms guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void selectsSavedFaceForMakingAndDeletesOneAfterConfirm() throws Exception {
        HeaderInfo older = save("a.png", 11);
        HeaderInfo newer = save("b.png", 12);
        ChooseHeaderActivity a = launch();
        RecyclerView list = a.findViewById(R.id.rv_header_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the older face, because the list shows the newest first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        a.findViewById(R.id.fl_start).performClick();
        Intent make = shadowOf(app).getNextStartedActivity();
        assertEquals(MakingActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(older.path, make.getStringExtra("userImagePath"));
        // imgId travels as a string: 11 becomes "11".
        assertEquals("11", make.getStringExtra("imgId"));
        assertEquals("5", make.getStringExtra("modelId"));
        assertEquals("cover.png", make.getStringExtra("imageUrl"));

        // Switches the list into delete mode, which shows each row's delete icon.
        a.findViewById(R.id.tv_sure_or_delete).performClick();
        idle();
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_header_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The face is only deleted once tv_sure in the confirm dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle();
        // Only the newer face is gone, from the store, the disk and the shown list.
        assertEquals(1, CreateDataStore.getHeaders().size());
        assertEquals(older.path, CreateDataStore.getHeaders().get(0).path);
        assertFalse(new File(newer.path).exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void makeWithNoFaceSelectedOpensAddPhoto() {
        // No face is selected after launch, so start opens the dialog holding tv_kown instead of
        // MakingActivity.
        launch().findViewById(R.id.fl_start).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_kown));
    }

    @Test
    public void addsFaceFromGalleryAfterTipIntoCrop() {
        ChooseHeaderActivity a = launch();
        a.findViewById(R.id.iv_add).performClick();
        // Dismissing the first tip turns it off for later; the next dialog offers tv_choose_pic.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_kown).performClick();
        assertFalse(CreateDataStore.shouldShowPicConfigTip());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_pic).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers the Uri as if the gallery returned it; the activity forwards it with the
        // template extras to CropActivity.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra(CropActivity.EXTRA_URI));
        assertEquals("5", crop.getStringExtra(CropActivity.EXTRA_MODEL_ID));
        assertEquals("cover.png", crop.getStringExtra(CropActivity.EXTRA_IMAGE));
    }
}
