/*
 * Opens the debug pages under Robolectric and follows each click to the activity it starts, read
 * from the shadow application's queue of started intents. RnTests.resetClicks runs before each
 * test and before every click made through clickAndNext, so each click starts from the same reset
 * state. The page-tag test also stores a tag and reads it back through
 * DebugRNActivity.Companion.loadPageTags, then builds a second DebugRNActivity to check that the
 * stored tag is listed and opens its page.
 */
package com.teltaro.homepage.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.http.GsonConverter;
import com.lib.base.phone.PhoneInfo;
import com.teltaro.R;
import com.teltaro.rn.DebugRNActivity;
import com.teltaro.rn.RNActivity;
import com.teltaro.rn.RnTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test page's entries, the encryption toggle and the RN page tags. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Before
    public void setUp() throws Exception {
        RnTests.resetClicks();
    }

    /**
     * Returns null when the click starts no activity. The toggle test calls it only for the click
     * and ignores the result.
     */
    private static Intent clickAndNext(Activity page, int id) throws Exception {
        RnTests.resetClicks();
        page.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void encryptionLabelFollowsTheConverterMode() throws Exception {
        TestHelperActivity page = Robolectric.buildActivity(TestHelperActivity.class).setup().get();
        TextView label = page.findViewById(R.id.tv_use_aes_status);
        // The test works from either starting mode. Two toggles must restore both the converter
        // mode and the exact label text.
        boolean before = GsonConverter.isDebugMode();
        String shown = label.getText().toString();
        clickAndNext(page, R.id.rl_use_aes);
        assertEquals(!before, GsonConverter.isDebugMode());
        assertFalse(shown.equals(label.getText().toString()));
        clickAndNext(page, R.id.rl_use_aes);
        assertEquals(before, GsonConverter.isDebugMode());
        assertEquals(shown, label.getText().toString());
    }

    @Test
    public void testPageOpensByRouteAndItsEntriesOpenTheirScreens() throws Exception {
        // openTestPage goes through the route. The intent it starts is reused to build the page,
        // so any extras it carries apply.
        TestHelperActivity.openTestPage();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestHelperActivity.class.getName(), target(opened));
        TestHelperActivity page = Robolectric.buildActivity(TestHelperActivity.class, opened).setup().get();
        assertEquals(DebugRNActivity.class.getName(), target(clickAndNext(page, R.id.rl_rn_debug)));
        assertEquals(DataShowActivity.class.getName(), target(clickAndNext(page, R.id.rl_remote_data)));
        Intent device = clickAndNext(page, R.id.rl_device_data);
        Activity shown = Robolectric.buildActivity(DeviceDataActivity.class, device).setup().get();
        // The device page must show the same UUID that PhoneInfo returns in the test process.
        assertEquals(PhoneInfo.getUuid(), ((TextView) shown.findViewById(R.id.tv_uuid)).getText().toString());
    }

    @Test
    public void pageTagsNeedTitleAndTagAndOpenTheirPage() {
        DebugRNActivity debug = Robolectric.buildActivity(DebugRNActivity.class).setup().get();
        RecyclerView list = debug.findViewById(R.id.rv_page_tag);
        EditText title = debug.findViewById(R.id.et_input_title);
        EditText tag = debug.findViewById(R.id.et_input_page_tag);
        int count = list.getAdapter().getItemCount();

        // The starting count may already include stored tags. With only a tag filled in, the add
        // button must leave the count unchanged.
        tag.setText("Pay");
        debug.findViewById(R.id.btn_add_page_tag).performClick();
        assertEquals(count, list.getAdapter().getItemCount());

        title.setText("Pay page");
        debug.findViewById(R.id.btn_add_page_tag).performClick();
        assertEquals(count + 1, list.getAdapter().getItemCount());
        // Adding a tag needs a title as well. loadPageTags maps each title to its tag, so "Pay
        // page" must give back "Pay".
        assertEquals("Pay", DebugRNActivity.Companion.loadPageTags().get("Pay page"));

        // a later visit lists it; its row opens the RN page with that tag
        debug = Robolectric.buildActivity(DebugRNActivity.class).setup().get();
        list = debug.findViewById(R.id.rv_page_tag);
        // A freshly built RecyclerView has no child views until it is measured and laid out. The
        // 1080 by 1920 layout gives rows room to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        boolean opened = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.title);
            // startsWith allows extra text after the title in a row. Every matching row is clicked
            // and must open RNActivity with the pageTag extra "Pay".
            if (row.getText().toString().startsWith("Pay page")) {
                list.getChildAt(i).performClick();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(RNActivity.class.getName(), target(next));
                assertEquals("Pay", next.getStringExtra("pageTag"));
                opened = true;
            }
        }
        assertTrue(opened);
    }
}
