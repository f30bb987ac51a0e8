/*
 * Opens RN pages through RNActivity.open or through an ApiResultHelper result code. It then takes
 * the intent Robolectric recorded, builds RNActivity from that intent, and reads the launch
 * options its page received. The options carry pageTag, pageFrom and every extras property, and a
 * null from leaves the pageFrom key out entirely.
 */
package com.teltaro.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.teltaro.account.ApiResultHelper;
import com.teltaro.account.event.SignOutResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Any RN page opened by its tag through the /activity/rn route. */
@RunWith(RobolectricTestRunner.class)
public class RNActivityTest {

    /**
     * Opening only records the intent; the page exists after showNext builds the activity from it.
     */
    private static Bundle openAndShow(String page, String from, JsonObject extras) {
        RNActivity.open(page, from, extras);
        return showNext();
    }

    /**
     * Asserts that the started intent targets RNActivity before building it, so a wrong route
     * fails here rather than in the option checks.
     */
    private static Bundle showNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RNActivity.class.getName(), next.getComponent().getClassName());
        return RnTests.launchOptions(Robolectric.buildActivity(RNActivity.class, next).setup().get());
    }

    @Test
    public void openShowsThePageWithItsOptions() {
        Bundle options = openAndShow("Pay", "x", null);
        assertEquals("Pay", options.getString("pageTag"));
        assertEquals("x", options.getString("pageFrom"));
        // the shown page tells JS when the login state changes
        int before = Collections.frequency(RnTests.events(), "onLoginChanged");
        // The count is taken before posting because earlier pages may already have emitted
        // onLoginChanged; posting a sign-out result must add at least one more.
        EventBus.getDefault().post(new SignOutResultEvent(true));
        assertTrue(Collections.frequency(RnTests.events(), "onLoginChanged") > before);
    }

    @Test
    public void payRequiredAnswerOpensThePayPage() {
        // handleCode answers false for the pay-required code, and the Pay page it starts gets the
        // second argument, "Making", as pageFrom.
        assertFalse(ApiResultHelper.handleCode(ApiResultHelper.CODE_PAY_REQUIRED, "Making"));
        Bundle options = showNext();
        assertEquals("Pay", options.getString("pageTag"));
        assertEquals("Making", options.getString("pageFrom"));
    }

    @Test
    public void extrasBecomeOptionsAndEmptyValuesStayOut() {
        JsonObject extras = new JsonObject();
        // Each extras property becomes a launch option string of the same name.
        extras.addProperty("modelId", "7");
        Bundle options = openAndShow("Pay", null, extras);
        assertEquals("7", options.getString("modelId"));
        assertFalse(options.containsKey("pageFrom"));
    }
}
