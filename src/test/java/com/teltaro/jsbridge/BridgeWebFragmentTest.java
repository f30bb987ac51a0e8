/*
 * Loads BridgeWebActivity with a page URL and talks to its WebView the way page script would. call
 * finds the native JavaScript interface on the shadow WebView, sends a {method, params} message to
 * the bridge handler with a fresh callback id, runs the looper, and parses the answer out of the
 * last JavaScript the WebView evaluated. Each answer is a JSON object with a code: 200 on success,
 * 404 for an unknown method and -100 for empty data, plus an optional data object. Some tests
 * chain calls, such as saving a key and then reading it.
 */
package com.teltaro.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge2.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltaro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page calls go through the fragment's one bridge handler to JsxBridgeHandler and back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebFragmentTest {
    private BridgeWebActivity activity;
    private BridgeWebView webView;
    /**
     * A new test instance starts this counter at 0, so callback ids run cb1, cb2 and so on within
     * a test.
     */
    private int seq;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeWebActivity.class)
                .putExtra(BridgeWebActivity.EXTRA_URL, "http://face.test/page.html");
        activity = Robolectric.buildActivity(BridgeWebActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_web_container).getView();
        // The WebView is taken as the first child of the root view of the fragment in
        // fl_web_container.
        webView = (BridgeWebView) root.getChildAt(0);
    }

    /** The page sends {method, params}; returns what the page gets back. */
    private JsonObject call(String method, String params) {
        String id = "cb" + (++seq);
        BridgeWebView.NativeSide page = (BridgeWebView.NativeSide)
                shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        // params is spliced in as raw text, so it must already be valid JSON: either an object or
        // a quoted string, as emptyDataIsInvalid passes.
        page.send(BridgeConstant.HANDLER_NAME, "{\"method\":\"" + method + "\",\"params\":" + params + "}", id);
        // The answer comes back through the main looper, so the looper must be idled before the
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The evaluated script is a call whose arguments are the callback id and the answer as a
        // JSON string. Wrapping the text between the first '(' and the last ')' in brackets parses
        // them as a two-element array. For example, f("cb1", "{}") gives ["cb1", "{}"].
        JsonArray args = JsonParser.parseString("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]")
                .getAsJsonArray();
        // Matching the id ties the answer to this call rather than an earlier one.
        assertEquals(id, args.get(0).getAsString());
        return JsonParser.parseString(args.get(1).getAsString()).getAsJsonObject();
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    @Test
    public void pageSavesAndReadsDataThroughTheBridge() {
        assertEquals("http://face.test/page.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(200, code(call("jsx_saveData", "{\"key\":\"k1\",\"value\":\"v1\"}")));
        JsonObject got = call("jsx_getData", "{\"key\":\"k1\"}");
        assertEquals(200, code(got));
        assertEquals("v1", got.getAsJsonObject("data").get("value").getAsString());
        // An unknown method name answers 404 rather than failing the call.
        assertEquals(404, code(call("jsx_unknown", "{}")));
    }

    @Test
    public void canIUseAnswersEachName() {
        JsonObject result = call("jsx_canIUse", "{\"methodList\":[\"jsx_getAppInfo\",\"jsx_nope\"]}")
                .getAsJsonObject("data").getAsJsonObject("result");
        // Each listed name gets 1 when the handler supports it and 0 when it does not.
        assertEquals(1, result.get("jsx_getAppInfo").getAsInt());
        assertEquals(0, result.get("jsx_nope").getAsInt());
    }

    @Test
    public void encryptedTextDecryptsBack() {
        String enc = call("jsx_encryptString", "{\"plainText\":\"hello face\"}")
                .getAsJsonObject("data").get("encryptText").getAsString();
        // Encrypting must change the text, and decrypting the result must return the original.
        assertNotEquals("hello face", enc);
        assertEquals("hello face", call("jsx_decryptString", "{\"encryptText\":\"" + enc + "\"}")
                .getAsJsonObject("data").get("plainText").getAsString());
    }

    @Test
    public void goRouterOpensTheRoute() {
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        assertEquals(200, code(call("jsx_goRouter", "{\"router\":\"/activity/test\"}")));
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.teltaro.homepage.test.TestHelperActivity", next.getComponent().getClassName());
        // An empty router string answers -100 instead of opening anything.
        assertEquals(-100, code(call("jsx_goRouter", "{\"router\":\"\"}")));
    }

    @Test
    public void emptyDataIsInvalid() {
        for (String m : new String[]{"jsx_saveData", "jsx_getData", "jsx_canIUse", "jsx_encryptString",
                "jsx_decryptString", "jsx_goRouter", "jsx_startCommonWebActivity"}) {
            // A quoted empty string given as params, instead of an object, must be rejected with
            // -100 by every method that takes data.
            assertEquals(m, -100, code(call(m, "\"\"")));
        }
    }

    @Test
    public void interceptedBackIsAskedOfThePage() {
        // With needIntercept 1, a back press is sent to the page as a jsx_backHandle script and
        // the activity stays open. needIntercept 0 restores the normal back press, which finishes
        // the activity.
        assertEquals(200, code(call("jsx_onNeedInterceptBack", "{\"needIntercept\":1}")));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("jsx_backHandle"));
        assertEquals(200, code(call("jsx_onNeedInterceptBack", "{\"needIntercept\":0}")));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
