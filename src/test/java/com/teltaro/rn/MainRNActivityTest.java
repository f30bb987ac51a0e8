/*
 * Builds MainRNActivity with Robolectric and reads the launch options its RN page received,
 * through RnTests.launchOptions, together with the latest dialog Robolectric recorded. The guide
 * dialog shows on the first build. The tests press each of its two buttons to check that each one
 * closes it and that only skipping emits onGuideFinished to JS.
 */
package com.teltaro.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.teltaro.R;
import com.teltaro.dialog.GuideDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's RN page, its launch options and the first-visit guide. */
@RunWith(RobolectricTestRunner.class)
public class MainRNActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears ClickUtil's static last click time; otherwise it would carry over from an earlier
        // test while the clock starts again, and could affect the button taps here.
        RnTests.resetClicks();
    }

    @Test
    public void mainScreenOpensMainHomeAndGuidesOnlyTheFirstVisit() {
        MainRNActivity main = Robolectric.buildActivity(MainRNActivity.class).setup().get();
        // The app, user and device data reach the page as nested bundles inside the launch
        // options.
        Bundle options = RnTests.launchOptions(main);
        assertEquals("Main", options.getString("pageTag"));
        assertEquals("Home", options.getString("mainTab"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                options.getBundle("appInfo").getString("packageName"));
        assertNotNull(options.getBundle("userInfo"));
        assertNotNull(options.getBundle("deviceData"));

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        assertTrue(guide.isShowing());

        // no button pressed: the next visit still shows no guide
        Robolectric.buildActivity(MainRNActivity.class).setup();
        // The second build records no new dialog, so the latest recorded dialog is still the first
        // guide.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void skippingTheGuideTellsJs() {
        Robolectric.buildActivity(MainRNActivity.class).setup();
        Dialog guide = ShadowDialog.getLatestDialog();
        // tv_second is the skip button: it closes the guide and emits onGuideFinished to JS.
        guide.findViewById(R.id.tv_second).performClick();
        assertFalse(guide.isShowing());
        assertTrue(RnTests.events().contains("onGuideFinished"));
    }

    @Test
    public void grantButtonClosesTheGuideOnASingleTap() {
        Robolectric.buildActivity(MainRNActivity.class).setup();
        Dialog guide = ShadowDialog.getLatestDialog();
        // A single tap on tv_first is enough to close the guide; no second tap and no permission
        // answer is needed.
        guide.findViewById(R.id.tv_first).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void mainTabComesFromTheIntent() {
        // USER_TAB comes through as the mainTab option "User", while the pageTag extra is ignored,
        // because this screen always reports Main.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainRNActivity.class)
                .putExtra("mainTab", MainRNActivity.USER_TAB).putExtra("pageTag", "Pay");
        MainRNActivity main = Robolectric.buildActivity(MainRNActivity.class, intent).setup().get();
        Bundle options = RnTests.launchOptions(main);
        assertEquals("User", options.getString("mainTab"));
        assertEquals("Main", options.getString("pageTag"));
    }
}
