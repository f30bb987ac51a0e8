/*
 * Sets up, under Robolectric, the app singletons that the app's start chain would normally
 * prepare, points all HTTP at a local proxy port, and gives tests a loop that drives the main
 * looper while background threads finish. Tests call init before they start any screen or request.
 * They call clear in teardown so that the proxy properties and the environment override do not
 * leak into the next test.
 */
package com.teltaro.face;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lib.base.http.BaseUrlConfig;
import com.lib.base.util.AppInfo;
import com.lib.base.util.ClickUtil;
import com.lib.base.util.PrefsUtil;
import com.teltaro.os.AppRuntime;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import router.RouteOpener;

/** What the app's start chain sets up for the making screens, and a way to wait on them. */
final class MakeEnv {
    private MakeEnv() {
    }

    /** The app reaches http://face.test through the proxy at 127.0.0.1:port. */
    static void init(int port) {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.setApplication(app);
        AppInfo.init(app);
        PrefsUtil.init(app);
        RouteOpener.init(app);
        BaseUrlConfig.setOverrideEnv("test");
        try {
            // the clock starts again in each test, the last click time does not
            Field lastClick = ClickUtil.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // These are JVM-wide system properties, so they stay set for every test in the process
        // until clear removes them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void clear() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        BaseUrlConfig.setOverrideEnv(null);
    }

    /** Runs the main looper on while the network and download threads work, until done. */
    static boolean pump(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 1000 rounds of 10 ms real sleep plus 300 ms of looper time. That
        // is about 10 s of wall time and 300 s of simulated time before it gives up and returns
        // false.
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return false;
    }
}
