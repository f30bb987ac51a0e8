/*
 * Drives FlashActivity from the launcher intent through consent, runtime permissions and the
 * delayed jump to MainRNActivity, with ShadowCrashInterceptor in place of the crash code. Three
 * helpers share the work. idle advances the main looper's clock, dialog runs pending work and then
 * looks up a permission dialog fragment by tag, and answer completes the last system permission
 * request with the chosen grants. Tests call them in the order the screen shows things: consent,
 * then the system request, then any warning. Time is advanced in steps to see when the next
 * activity starts.
 */
package com.teltaro.homepage.flash;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.InflateException;

import androidx.fragment.app.FragmentActivity;

import com.mobile2345.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.teltaro.os.crash.CrashInterceptor;
import com.teltaro.os.crash.ShadowCrashInterceptor;
import com.teltaro.permission.PermissionGate;
import com.teltaro.permission.PermissionHelper;
import com.teltaro.rn.MainRNActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** The start from the launcher, with MyApplication's start chain. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashInterceptor.class, instrumentedPackages = "com.teltaro.os.crash")
public class FlashStartTest {

    /**
     * idleFor runs queued tasks and moves the clock forward, so delayed posts that fall due within
     * ms also run.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static AbstractPmsDialog dialog(FragmentActivity a, String tag) {
        // Pending fragment transactions run first. The lookup returns null when no fragment has
        // this tag.
        idle(0);
        return (AbstractPmsDialog) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Answers the pending system request: the listed permissions granted, the rest denied. */
    public static void answer(FragmentActivity a, String... granted) {
        idle(0);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertNotNull("no permission request", req);
        // Grants are recorded on the shadow application so that later permission checks agree with
        // the results delivered below.
        shadowOf(a.getApplication()).grantPermissions(granted);
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // A permission is marked granted only when its exact name is in granted. For example,
            // a request for A and B with only B granted gives DENIED, GRANTED.
            results[i] = Arrays.asList(granted).contains(req.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Delivered as the system does, which also ends the pending request.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:",
                req.requestCode, Activity.RESULT_OK, data);
        // Anything started while the answer was handled is dropped, so later reads of the next
        // started activity see only what follows.
        shadowOf(a).clearNextStartedActivities();
        idle(0);
    }

    @Test
    public void firstStartAsksConsentThenPermissionsThenOpensMain() {
        // UMConfigure's init count is taken as a baseline, and the checks compare against it
        // rather than against zero.
        int umengInits = UMConfigure.getInitCount();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FlashActivity.class.getName(), launch.getComponent().getClassName());
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
        AbstractPmsDialog consent = dialog(flash, PermissionHelper.TAG_PRIVACY_DIALOG);
        assertNotNull(consent);
        // Before consent, no permission request has been made and the SDK init count has not
        // moved.
        assertNull(shadowOf(flash).getLastRequestedPermission());
        assertEquals("SDKs wait for consent", umengInits, UMConfigure.getInitCount());

        // The view returned by consent.c() is clicked. After that the gate must be open and the
        // SDK initialised exactly once more.
        consent.c().performClick();
        idle(0);
        assertTrue(PermissionGate.isAllowed());
        assertEquals(umengInits + 1, UMConfigure.getInitCount());

        answer(flash, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // 1300 ms after the answer nothing has started yet, while by 1600 ms MainRNActivity has.
        // That brackets the splash delay between those two points.
        idle(1300);
        assertNull(shadowOf(flash).peekNextStartedActivity());
        idle(300);
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainRNActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void secondStartSkipsConsent() {
        // With the gate already open, no consent dialog appears and the first pending step is the
        // system permission request.
        PermissionGate.setAllowed(true);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertNull(dialog(flash, PermissionHelper.TAG_PRIVACY_DIALOG));
        answer(flash, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        idle(1600);
        assertEquals(MainRNActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingStorageStillOpensMain() {
        PermissionGate.setAllowed(true);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Only phone state is granted, so storage is denied and a warning dialog follows. Clicking
        // the view from warning.b() lets the flow reach MainRNActivity within 2000 ms.
        answer(flash, READ_PHONE_STATE);
        AbstractPmsDialog warning = dialog(flash, PermissionHelper.TAG_WARNING_DIALOG);
        assertNotNull(warning);
        warning.b().performClick();
        idle(2000);
        assertEquals(MainRNActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedConsentClosesTheSplash() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The view returned by b() on the consent dialog is clicked. The gate must stay closed and
        // the splash must be finishing.
        dialog(flash, PermissionHelper.TAG_PRIVACY_DIALOG).b().performClick();
        idle(0);
        assertFalse(PermissionGate.isAllowed());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void onlyFatalErrorsEndTheApp() {
        // An ordinary exception and null keep the app running. InflateException, OutOfMemoryError
        // and an activity-start failure message end it.
        assertFalse(CrashInterceptor.shouldExit(new IllegalStateException("state")));
        assertFalse(CrashInterceptor.shouldExit(null));
        assertTrue(CrashInterceptor.shouldExit(new InflateException("inflate")));
        assertTrue(CrashInterceptor.shouldExit(new OutOfMemoryError()));
        assertTrue(CrashInterceptor.shouldExit(new RuntimeException("Unable to start activity X")));
    }
}
