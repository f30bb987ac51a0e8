/*
 * Drives phone sign-in end to end against a local FaceServer. AccountManager.login starts the
 * sign-in screen, the test types a number and submits, and the app fetches the user from the
 * server and stores it in AccountPrefs. Completion is seen through SignInResultEvent posts
 * collected by SignIns on the default EventBus. waitFor pumps the main looper until the expected
 * result appears, because replies arrive on other threads. Each test gets a new server, a reset
 * AccountManager singleton and a cleared ticket, then checks login, logout, a second user, the VIP
 * gate and the reply to a 401.
 */
package com.teltaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lib.base.http.BaseUrlConfig;
import com.lib.base.http.CommonParams;
import com.lib.base.http.RequestCallback;
import com.teltaro.R;
import com.teltaro.account.event.SignInResultEvent;
import com.teltaro.os.AppRuntime;
import com.teltaro.rn.RNActivity;
import com.teltaro.rn.TeltaRoReactPackage;
import com.usercenter2345.UcLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import faceserver.FaceServer;
import faceserver.Tickets;

/** Sign-in stand-in -> LoginHelper.completeLogin -> /api/user/info on the face server. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private FaceServer server;
    private final SignIns signIns = new SignIns();

    public static class SignIns {
        /**
         * Copy-on-write because results may be added on a background thread while the test thread
         * reads the list.
         */
        final List<Boolean> results = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SignInResultEvent e) {
            // Records only success or failure, in posting order; tests wait for any true or false,
            // then clear the list.
            results.add(e.isSuccess());
        }
    }

    /** A fresh server and AccountManager whose start-up auto-login (no login data yet) has finished. */
    @Before
    public void setUp() throws Exception {
        server = FaceServer.start(0);
        // Java's default proxy selector sends the app's HTTP requests to the face server; tearDown
        // clears both properties again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        AppRuntime.setApplication(RuntimeEnvironment.getApplication());
        // Selects the test environment's base URLs before any request is built.
        BaseUrlConfig.setOverrideEnv("test");
        // Removes a ticket an earlier test left in the shared request parameters.
        CommonParams.removeParam(AccountPrefs.ticketKey);
        // The server's VIP flag is static, so it is reset before each test.
        FaceServer.setVip(false);
        // Nulls the private static singleton so getInstance below builds a new AccountManager;
        // otherwise account state from the previous test would carry over.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registered before ensureInit, so the auto-login result cannot be posted before anyone
        // listens.
        EventBus.getDefault().register(signIns);
        AccountManager.getInstance().ensureInit();
        // With no login data the auto-login fails; that false result is awaited and cleared so
        // tests only see their own results.
        waitFor(() -> signIns.results.contains(false));
        signIns.results.clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(signIns);
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time; on timeout the assertion fails the test rather than
        // returning.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs callbacks that request threads posted to the main looper; the sleep gives those
            // threads time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private UcLoginActivity login(String phone) throws InterruptedException {
        AccountManager.getInstance().login();
        // login only starts the sign-in activity; its intent is taken from Robolectric's record
        // and the screen is built from it.
        Intent intent = app().getNextStartedActivity();
        UcLoginActivity screen = Robolectric.buildActivity(UcLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(phone);
        screen.findViewById(android.R.id.button1).performClick();
        waitFor(() -> signIns.results.contains(true));
        // Cleared so that a later wait on true or false cannot be satisfied by this sign-in.
        signIns.results.clear();
        return screen;
    }

    /** The rows the debug account page shows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String debugPageText() {
        // A new DebugAccountActivity on each call, so the rows reflect the current prefs.
        RecyclerView list = Robolectric.buildActivity(DebugAccountActivity.class).setup().get()
                .findViewById(R.id.accounts_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a holder per position by hand with view type 0, so every position
            // is read regardless of which rows the list has laid out; each title goes on its own
            // line.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            shown.append(((TextView) holder.itemView.findViewById(R.id.title)).getText()).append('\n');
        }
        return shown.toString();
    }

    @Test
    public void phoneLoginFillsAccount_logoutClearsIt_secondNumberIsAnotherUser() throws Exception {
        // RNActivity is set up before login; the onLoginChanged check below reads events from
        // TeltaRoReactPackage.INSTANCE's React context.
        Robolectric.buildActivity(RNActivity.class).setup();
        UcLoginActivity screen = login("13800000001");
        assertTrue(screen.isFinishing());
        assertEquals("13800000001", AccountPrefs.getString(AccountPrefs.phoneKey));
        int passid = AccountPrefs.getPassid();
        // The stored ticket must verify on the face server's Tickets to the same passid, as a
        // string.
        assertEquals(String.valueOf(passid), Tickets.verify(AccountPrefs.getString(AccountPrefs.ticketKey)));
        assertEquals("user" + passid, AccountPrefs.getString(AccountPrefs.nicknameKey));
        assertTrue(AccountPrefs.hasLoginData());
        // Matched as a substring of the event data's string form, so both fields must appear side
        // by side in this order.
        String rnLogin = "\"isLogin\":true,\"passid\":" + passid;
        waitFor(() -> TeltaRoReactPackage.INSTANCE.getContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEvents().stream()
                .anyMatch(e -> "onLoginChanged".equals(e.name) && String.valueOf(e.data).contains(rnLogin)));

        assertTrue(debugPageText().contains("13800000001"));

        // the debug page's second button logs out
        ((ViewGroup) Robolectric.buildActivity(DebugAccountActivity.class).setup().get()
                .findViewById(R.id.button_container)).getChildAt(1).performClick();
        // Logout clears login data and leaves the ticket as an empty string rather than absent.
        assertFalse(AccountPrefs.hasLoginData());
        assertEquals("", AccountPrefs.getString(AccountPrefs.ticketKey));
        // The list was cleared by login, so a false here comes from the logout.
        waitFor(() -> signIns.results.contains(false));

        login("13800000002");
        assertNotEquals(passid, AccountPrefs.getPassid());
        assertEquals("13800000002", AccountPrefs.getString(AccountPrefs.phoneKey));
    }

    @Test
    public void requireVipOpensPayUntilPaid() throws Exception {
        login("13800000003");
        AtomicBoolean vip = new AtomicBoolean();
        // Only onSuccess is used; failures and completion are ignored, so vip stays false unless
        // success reports true.
        RequestCallback<Boolean> callback = new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                vip.set(data);
            }

            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onCompleted() {
            }
        };
        // With the server's VIP flag off, requireVip opens the page whose pageTag is "Pay" and
        // reports no true.
        LoginHelper.requireVip("test", null, callback);
        // peek does not consume the intent, so getNextStartedActivity below still returns it.
        waitFor(() -> app().peekNextStartedActivity() != null);
        Intent pay = app().getNextStartedActivity();
        assertEquals("Pay", pay.getStringExtra("pageTag"));
        assertFalse(vip.get());

        FaceServer.setVip(true);
        // Once the server reports VIP, the same call succeeds with true and stores isVipKey as 1.
        LoginHelper.requireVip("test", null, callback);
        waitFor(vip::get);
        assertEquals(1, AccountPrefs.getInt(AccountPrefs.isVipKey, 0));
    }

    @Test
    public void unauthorizedAsksForLoginAgain() {
        // A 500 yields true, while a 401 yields false and starts UcLoginActivity, as asserted
        // below.
        assertTrue(ApiResultHelper.handleCode(500, "x"));
        assertFalse(ApiResultHelper.handleCode(401, "x"));
        Intent next = app().getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UcLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
