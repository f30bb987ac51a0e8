/*
 * Checks that HomeConfigManager fetches the config from FaceServer into prefs, that
 * DataShowActivity shows the stored text unchanged, and that a later prefetch leaves an existing
 * entry alone. Setup wires the same singletons and proxy properties as MakeEnv.init, without the
 * router and click state, and teardown undoes them.
 */
package com.teltaro.homepage.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lib.base.http.BaseUrlConfig;
import com.lib.base.util.AppInfo;
import com.lib.base.util.PrefsUtil;
import com.teltaro.R;
import com.teltaro.homepage.test.DataShowActivity;
import com.teltaro.os.AppRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import faceserver.FaceServer;

/** /api/config/index prefetched once into prefs and shown on the data page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeConfigTest {
    private FaceServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppInfo.init(app);
        PrefsUtil.init(app);
        BaseUrlConfig.setOverrideEnv("test");
        server = FaceServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        BaseUrlConfig.setOverrideEnv(null);
    }

    /**
     * Unlike MakeEnv.pump, this loop is bounded by wall time and runs only the looper tasks
     * already due, without moving the clock. The final check means a condition met right at the
     * deadline still counts.
     */
    private static boolean pump(BooleanSupplier done, int millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static String cached() {
        return PrefsUtil.getString(HomeConfigManager.CACHE_GROUP, HomeConfigManager.CONFIG_KEY, null);
    }

    @Test
    public void prefetchStoresTheConfigOnceAndTheDataPageShowsIt() throws Exception {
        HomeConfigManager.prefetchHomeConfig();
        assertTrue(pump(() -> cached() != null, 10_000));
        // The server's config holds three templates, so this count shows the whole body was
        // stored.
        assertEquals(3, JsonParser.parseString(cached()).getAsJsonObject().getAsJsonArray("templates").size());
        DataShowActivity page = Robolectric.buildActivity(DataShowActivity.class).setup().get();
        assertEquals(cached(), ((TextView) page.findViewById(R.id.tv_data)).getText().toString());

        // Seeding "{}" makes the cache non-empty. The second prefetch must keep it, and pump gives
        // any change up to one second to appear before the assertion.
        PrefsUtil.putString(HomeConfigManager.CACHE_GROUP, HomeConfigManager.CONFIG_KEY, "{}");
        HomeConfigManager.prefetchHomeConfig();
        pump(() -> !"{}".equals(cached()), 1_000);
        assertEquals("{}", cached());
    }
}
