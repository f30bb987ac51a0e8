/*
 * Drives PermissionHelper.requestPermissions on a Robolectric FragmentActivity and checks which
 * callback method fires and with which lists. Each test makes a request, answers the system prompt
 * through the shared FlashStartTest helpers, and, where the warning dialog appears, clicks one of
 * its views before asserting. The callback writes into the three list fields, so a field left null
 * shows that its method was never called.
 */
package com.teltaro.permission;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.teltaro.homepage.flash.FlashStartTest.answer;
import static com.teltaro.homepage.flash.FlashStartTest.dialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.teltaro.os.crash.ShadowCrashInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import permission.BasePermissionCallback;

/** Required (storage) and optional (phone state) permissions, as GuideDialog asks for them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashInterceptor.class, instrumentedPackages = "com.teltaro.os.crash")
public class PermissionHelperTest {

    /**
     * JUnit makes a new instance for each test method, so these fields start null in every test.
     */
    private FragmentActivity host;
    private List<String> granted;
    private List<String> grantedButDenied;
    private List<String> denied;

    private final BasePermissionCallback callback = new BasePermissionCallback() {
        @Override
        public void onGranted(List<String> g, List<String> d) {
            // The first list holds the granted permissions and the second holds those that were
            // denied but did not block the grant.
            granted = g;
            grantedButDenied = d;
        }

        @Override
        public void onDenied(List<String> d) {
            denied = d;
        }
    };

    @Before
    public void setUp() {
        // Set before the activity is built, so every test starts from the same gate state.
        PermissionGate.setAllowed(true);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void optionalDenialStillGrants() {
        PermissionHelper.requestPermissions(host, callback);
        // Both storage permissions are answered and phone state is left out, so the optional
        // denial lands in onGranted's second list and no warning dialog is shown.
        answer(host, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertTrue(granted.contains(READ_EXTERNAL_STORAGE));
        assertEquals(Collections.singletonList(READ_PHONE_STATE), grantedButDenied);
        assertNull(denied);
        assertNull(dialog(host, PermissionHelper.TAG_WARNING_DIALOG));
    }

    @Test
    public void warningRetryAsksAgain() {
        // The storage rationale flag is turned on, then an empty answer leaves every permission
        // denied and the warning dialog appears; clicking it leads to a second request, and that
        // request is answered in full.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        PermissionHelper.requestPermissions(host, callback);
        answer(host);
        dialog(host, PermissionHelper.TAG_WARNING_DIALOG).c().performClick();
        answer(host, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        assertEquals(3, granted.size());
        assertNull(denied);
    }

    @Test
    public void declinedWarningReportsDenial() {
        PermissionHelper.requestPermissions(host, callback);
        answer(host, READ_PHONE_STATE);
        // Only the optional permission is granted here, so dismissing the warning this way reports
        // the required storage permission through onDenied and never calls onGranted.
        dialog(host, PermissionHelper.TAG_WARNING_DIALOG).b().performClick();
        assertTrue(denied.contains(READ_EXTERNAL_STORAGE));
        assertNull(granted);
    }
}
