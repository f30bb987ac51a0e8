/*
 * Exercises the HTTP layer end to end against an in-process HttpServer on a free local port.
 * Requests aim at the "test" environment's base URL and reach the server only because the JVM http
 * proxy properties point at it. The server records the decoded query, the full request URI and the
 * body in seen, then answers with a code, a message and data encrypted by SecJob. Each test checks
 * seen for what the client sent and the parsed Response for what came back. The proxy properties
 * and the environment override are JVM-wide, so setUp and tearDown must pair up.
 */
package com.lib.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.base.http.bean.PageListBean;
import com.lib.base.http.bean.Response;
import com.lib.base.security.SecJob;
import com.lib.base.util.AppInfo;
import com.lib.base.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The HTTP layer against a local server reached through the http proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpCallTest {

    /**
     * The paths match the server's switch; a path it has no case for, such as /t/err, gets the 401
     * reply.
     */
    interface Api {
        @GET("/t/get")
        Call<Response<JsonObject>> get(@Param("k") String k);

        @POST("/t/json")
        @POSTJSON
        Call<Response<JsonObject>> postJson(@JsonBody String body);

        @GET("/t/page")
        AbsPageCall<PageListBean<String>> page();

        @GET("/t/page")
        SpecialCall<String, String, String> special();

        @GET("/t/err")
        Call<Response<JsonObject>> err();
    }

    private HttpServer server;
    /**
     * Cleared and refilled on every request, so it holds only the latest one; the @-prefixed keys
     * carry the raw URI and body beside the query params.
     */
    private final Map<String, String> seen = new HashMap<>();
    private Api api;

    @Before
    public void setUp() throws Exception {
        AppInfo.init(RuntimeEnvironment.getApplication());
        PrefsUtil.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back later for the proxy.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> q = new HashMap<>();
            // A missing query gives no params, and a pair without '=' maps to an empty string;
            // values are URL-decoded, so an encoded "v 1" arrives with its space.
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            seen.clear();
            seen.putAll(q);
            seen.put("@uri", ex.getRequestURI().toString());
            seen.put("@body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.addProperty("message", "ok");
            // The HTTP status is always 200, so every outcome, including the 401, is reported only
            // through the body's code.
            switch (ex.getRequestURI().getPath()) {
                case "/t/get":
                    data.addProperty("v", q.get("k"));
                    break;
                case "/t/json":
                    data.addProperty("v", seen.get("@body"));
                    break;
                case "/t/page":
                    // nowPage echoes the page param, or 3 when it is absent, and contextData is
                    // "c" plus that page, so the first page gives c3.
                    int now = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 3;
                    data = JsonParser.parseString("{list:['a'],page:{nowPage:" + now
                            + ",hasMore:true,contextData:'c" + now + "'}}").getAsJsonObject();
                    break;
                default:
                    out.addProperty("code", 401);
                    out.addProperty("message", "no ticket");
                    data = null;
            }
            if (data != null) {
                // data goes out as an encrypted string, so a test that reads fields of data back
                // shows the client decrypted it; the 401 reply has no data field.
                out.addProperty("data", SecJob.encrypt(null, data.toString(), 1));
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // The proxy can only be set after start, once the server's port is known.
        proxyTo(server.getAddress().getPort());
        BaseUrlConfig.setOverrideEnv("test");
        api = new ServiceFactory.Builder().build().create(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        BaseUrlConfig.setOverrideEnv(null);
    }

    /**
     * These are JVM-wide system properties, which is why tearDown clears them.
     */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Enqueues and waits for the callback, which must come on the main thread. */
    private static <T> Object[] await(Call<T> call) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, T t) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                // The result is {body, null} on a response and {null, error} on a failure.
                result.set(new Object[]{t, null});
            }

            @Override
            public void onFailure(Call<T> c, Throwable e) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(new Object[]{null, e});
            }
        });
        // Waits up to 1000 × 10 ms, about 10 s, idling the main looper on each pass so callbacks
        // posted there run; it returns null if neither callback came.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void proxiedCallsComeBackDecryptedWithCommonParams() throws Exception {
        // The channel set here is expected as a common query param on both the GET and the JSON
        // POST.
        AppInfo.setChannel("ch1");
        Response<JsonObject> got = (Response<JsonObject>) await(api.get("v 1"))[0];
        assertEquals(200, got.getCode());
        // The value comes back intact after query encoding, server-side decoding and encryption
        // followed by client-side decryption.
        assertEquals("v 1", got.getData().get("v").getAsString());
        // A proxied request line holds the absolute URL, so this prefix confirms both the proxy
        // route and the test base URL.
        assertTrue(seen.get("@uri"), seen.get("@uri").startsWith("http://face.test/t/get?"));
        assertEquals("ch1", seen.get("channel"));

        // execute runs synchronously, so no looper idling is needed; the server echoes the exact
        // JSON body back.
        Response<JsonObject> posted = api.postJson("{\"imgId\":5}").execute();
        assertEquals("{\"imgId\":5}", posted.getData().get("v").getAsString());
        assertEquals("ch1", seen.get("channel"));
    }

    @Test
    public void plainDataIsReadAsIsWhenDecryptionIsOff() throws Exception {
        // This is a static switch set before converting, and the body carries data as a plain
        // object rather than an encrypted string.
        GsonConverter.setDebugMode(false);
        // Only string() returns content; the other members return null or do nothing.
        ResponseBody body = new ResponseBody() {
            public java.io.InputStream byteStream() { return null; }
            public String string() { return "{code:200,data:{v:'p'}}"; }
            public com.lib.base.http.wrap.ResponseHeaders headers() { return null; }
            public void close() { }
        };
        Response<JsonObject> r = new GsonConverter(new com.google.gson.Gson()).convert(body,
                com.google.gson.reflect.TypeToken.getParameterized(Response.class, JsonObject.class).getType());
        assertEquals("p", r.getData().get("v").getAsString());
    }

    @Test
    public void pagingSendsNextPageAndContextFromLastResponse() throws Exception {
        AbsPageCall<PageListBean<String>> call = api.page();
        assertEquals("a", call.execute().getData().getList().get(0));
        // The first call sends no page, so the server defaults to 3, and currentPage reports that
        // value.
        assertNull(seen.get("page"));
        assertEquals(3, call.currentPage());

        // next is expected to ask for the page after the current one, 3 to 4, with the contextData
        // from the last response, c3.
        call.next();
        assertEquals("4", seen.get("page"));
        assertEquals("c3", seen.get("contextData"));
        assertTrue(call.hasMore());

        // seek sends the given page and context as they are, ignoring the previous response.
        call.seek(7, "x");
        assertEquals("7", seen.get("page"));
        assertEquals("x", seen.get("contextData"));

        // executeAt sends page 5 and context y, and the server echoes 5 back as nowPage.
        assertEquals(5, api.special().executeAt(5, "y").getData().getPage().getNowPage());
        assertEquals("y", seen.get("contextData"));
    }

    @Test
    public void errorCodeAndUnreachableServer() throws Exception {
        // The 401 arrives through onResponse, at index 0, because the transport itself succeeded
        // with status 200.
        Response<JsonObject> err = (Response<JsonObject>) await(api.err())[0];
        assertEquals(401, err.getCode());
        assertEquals("no ticket", err.getMessage());

        int closed;
        // Binding and then closing a free port leaves a port with nothing listening, so a request
        // proxied there must fail.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        proxyTo(closed);
        Object[] failed = await(api.get("x"));
        assertNull(failed[0]);
        // The failure comes through onFailure as an IOException, with no response.
        assertTrue(String.valueOf(failed[1]), failed[1] instanceof java.io.IOException);
    }
}
