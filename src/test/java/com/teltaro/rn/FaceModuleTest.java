/*
 * Calls FaceModule's methods through RnTests.call, the same JSON-plus-promise path that JS takes,
 * and checks the code and data of each answer. A code of 200 means success, and data() asserts
 * this before it unwraps the data map. A code of -100 is the answer when a required field is
 * missing, and such calls start no activity. Activities the module does start are read back, in
 * order, from the queue of Robolectric's shadow application.
 */
package com.teltaro.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.facebook.react.bridge.WritableMap;
import com.teltaro.account.AccountPrefs;
import com.teltaro.jsbridge.BridgeWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FaceModule as JS calls it, on the module the app's React host created. */
@RunWith(RobolectricTestRunner.class)
public class FaceModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FaceModule module;

    @Before
    public void setUp() {
        // The module is taken from the React context that the app's host built rather than
        // constructed here, so it shares the context that RnTests.events reads.
        module = RnTests.reactContext().getNativeModule(FaceModule.class);
    }

    private WritableMap call(String method, String json) throws Exception {
        return RnTests.call(module, method, json);
    }

    /**
     * Fails the test unless the answer's code is 200, then returns the answer's data map.
     */
    private WritableMap data(String method, String json) throws Exception {
        WritableMap answer = call(method, json);
        assertEquals(200, answer.getInt("code"));
        return answer.getMap("data");
    }

    /**
     * Each call takes one intent from the queue; null means nothing has been started since the
     * last call.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void infoAndUserData() throws Exception {
        assertEquals(app.getPackageName(), data("getAppInfo", "{}").getString("packageName"));
        assertEquals(Build.MANUFACTURER, data("getDeviceData", "{}").getString("manufacturer"));
        // The nickname stored in AccountPrefs comes back through getUserInfo; after logout the
        // same field reads as an empty string, not null.
        AccountPrefs.putString(AccountPrefs.nicknameKey, "Ann");
        assertEquals("Ann", data("getUserInfo", "{}").getString("nickname"));

        assertEquals(200, call("logout", "{}").getInt("code"));
        assertEquals("", data("getUserInfo", "{}").getString("nickname"));
    }

    @Test
    public void savedDataComesBackAndMissingFieldsDefault() throws Exception {
        data("saveData", "{\"name\":\"pay\",\"key\":\"k\",\"value\":\"v1\"}");
        // A save without a name goes to a separate default slot: this second save of key k does
        // not overwrite the one under name pay, as the two getData calls show.
        data("saveData", "{\"key\":\"k\",\"value\":\"v2\"}");
        assertEquals("v1", data("getData", "{\"name\":\"pay\",\"key\":\"k\"}").getString("value"));
        assertEquals("v2", data("getData", "{\"key\":\"k\"}").getString("value"));
        // A getData call without a key still succeeds and answers empty strings for both key and
        // value.
        WritableMap noKey = data("getData", "{\"name\":\"pay\"}");
        assertEquals("", noKey.getString("key"));
        assertEquals("", noKey.getString("value"));
    }

    @Test
    public void encryptThenDecryptGivesThePlainText() throws Exception {
        // The round trip uses the same salt of 3 on both sides; the second pair leaves salt out on
        // both sides, so the module's default applies to each.
        String secret = data("encryptString", "{\"plainText\":\"hello\",\"salt\":3}").getString("encryptText");
        assertNotEquals("hello", secret);
        assertEquals("hello", data("decryptString", "{\"encryptText\":\"" + secret + "\",\"salt\":3}")
                .getString("plainText"));
        secret = data("encryptString", "{\"plainText\":\"hi\"}").getString("encryptText");
        assertEquals("hi", data("decryptString", "{\"encryptText\":\"" + secret + "\"}").getString("plainText"));
    }

    @Test
    public void queryAppReportsVersionsOnlyWhenInstalled() throws Exception {
        // Only an installed package, here the app itself, gets version fields; for an unknown
        // package installed is false and appVersionCode is absent.
        WritableMap own = data("queryApp", "{\"packageName\":\"" + app.getPackageName() + "\"}");
        assertTrue(own.getBoolean("installed"));
        assertTrue(own.hasKey("appVersionName"));
        WritableMap none = data("queryApp", "{\"packageName\":\"no.such.app\"}");
        assertFalse(none.getBoolean("installed"));
        assertFalse(none.hasKey("appVersionCode"));
    }

    @Test
    public void pagesOpenOnlyWithTheirTarget() throws Exception {
        // Without a url or a deep link target, each call fails with -100 and nothing is started.
        assertEquals(-100, call("startCommonWebActivity", "{\"config\":{}}").getInt("code"));
        assertEquals(-100, call("openDeepLink", "{}").getInt("code"));
        assertNull(nextStarted());
        // With a url, the started intent targets BridgeWebActivity.
        assertEquals(200, call("startCommonWebActivity", "{\"url\":\"http://h5.test/a\",\"config\":{}}").getInt("code"));
        Intent web = nextStarted();
        assertEquals(BridgeWebActivity.class.getName(), web.getComponent().getClassName());
        // goToLogin needs no fields and starts the login activity, checked by its class name.
        assertEquals(200, call("goToLogin", "{}").getInt("code"));
        assertEquals("com.usercenter2345.UcLoginActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void statisticsNeedAnActionId() throws Exception {
        // props alone is not enough; statistics answers 200 only once actionId is present.
        assertEquals(-100, call("statistics", "{\"props\":{}}").getInt("code"));
        assertEquals(200, call("statistics", "{\"actionId\":\"click_make\"}").getInt("code"));
    }

    @Test
    public void eventsReachJsThroughThePackageContext() {
        // The emitted event is the newest entry in the event list of the host's React context, so
        // it is read from the end.
        EventEmitter.emitAccountCancel();
        assertEquals("onAccountCancel", RnTests.events().get(RnTests.events().size() - 1));
    }
}
