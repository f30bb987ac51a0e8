package com.teltaro.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: any RN page opened by its tag through the /activity/rn route. */
@RunWith(RobolectricTestRunner.class)
public class RNActivityTest {

    private static Bundle openAndShow(String page, String from, JsonObject extras) {
        RNActivity.open(page, from, extras);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RNActivity.class.getName(), next.getComponent().getClassName());
        return RnTests.launchOptions(Robolectric.buildActivity(RNActivity.class, next).setup().get());
    }

    @Test
    public void openShowsThePageWithItsOptions() {
        Bundle options = openAndShow("Pay", "x", null);
        assertEquals("Pay", options.getString("pageTag"));
        assertEquals("x", options.getString("pageFrom"));
    }

    @Test
    public void extrasBecomeOptionsAndEmptyValuesStayOut() {
        JsonObject extras = new JsonObject();
        extras.addProperty("modelId", "7");
        Bundle options = openAndShow("Pay", null, extras);
        assertEquals("7", options.getString("modelId"));
        assertFalse(options.containsKey("pageFrom"));
    }
}
