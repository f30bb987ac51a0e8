/*
 * Checks under Robolectric that routing reaches the right screen with its parameters. Each test
 * opens a route through RouteOpener, takes the Intent the application started, builds the target
 * activity from it and lets ARouter inject the activity's fields. setUp hands the test application
 * to RouteOpener before every test. The last test checks that an unknown or empty route returns
 * false and starts nothing.
 */
package router;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teltaro.face.making.MakingActivity;
import com.teltaro.rn.MainRNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteOpenerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RouteOpener.init(app);
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees the next start. If
     * nothing was started the Intent is null and the test fails with a NullPointerException rather
     * than an assertion.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void routeOpensScreenWithExtrasInjected() {
        Map<String, String> params = new HashMap<>();
        params.put("imageUrl", "http://face.test/cover.png");
        params.put("userImagePath", "/sdcard/face.png");
        params.put("imgId", "7");
        params.put("modelId", "12");
        assertTrue(RouteOpener.open(RouteOpener.build("/activity/making", params)));

        Intent intent = nextStarted(MakingActivity.class);
        // The flag is expected because the start does not come from an Activity context, and
        // ARouter.navigation adds NEW_TASK in that case.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // get() returns the activity without running onCreate, so the fields checked below hold
        // only what inject copied from the Intent's extras.
        MakingActivity making = Robolectric.buildActivity(MakingActivity.class, intent).get();
        ARouter.getInstance().inject(making);
        assertEquals("7", making.imgId);
        assertEquals("12", making.modelId);
        assertEquals("/sdcard/face.png", making.userImagePath);
    }

    @Test
    public void deepLinkQueryFillsTheScreenAndItsBaseClass() {
        assertTrue(RouteOpener.open("qpsq://app/activity/main?mainTab=User&pageFrom=push"));

        MainRNActivity main = Robolectric.buildActivity(MainRNActivity.class,
                nextStarted(MainRNActivity.class)).get();
        ARouter.getInstance().inject(main);
        assertEquals("User", main.mainTab);
        assertEquals("push", main.pageFrom);
    }

    @Test
    public void unknownRouteOpensNothing() {
        assertFalse(RouteOpener.open("/activity/none?x=1"));
        assertFalse(RouteOpener.open(""));
        // Null here means neither failed open queued a start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
