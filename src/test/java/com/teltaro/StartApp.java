/*
 * Launches the app's launcher activity under Robolectric the way the system would, with a local
 * FaceServer answering its HTTP requests through the JVM proxy properties, and walks it from the
 * splash to the next screen. The single test plays both the user and the system. It agrees in the
 * consent dialog fragment, grants every requested permission by dispatching a permission result,
 * and advances the main looper so the splash's delayed work runs. It then builds whatever activity
 * the splash started. At each stop, show prints the visible views that have ids or text and, in
 * native graphics mode, writes numbered PNG screenshots.
 */
package com.teltaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mobile2345.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.teltaro.permission.PermissionHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import faceserver.FaceServer;

/**
 * The start command (README): runs the app in its host the way Android does, with the face server
 * replacement running and the app pointed at it through the proxy setting. It does the host's
 * part only: it taps what a user taps and prints and screenshots each screen it reaches. Not a
 * test of its own (its name keeps it out of the test run); `bash build.sh test -Dtest=StartApp`.
 * Screenshots need Robolectric's native graphics (x86_64 only here): add
 * `-Drobolectric.graphicsMode=NATIVE`; without it the screens are only printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Shared by the whole class: started once before the test and stopped after it, so the proxy
     * port set below stays valid for the whole run.
     */
    private static FaceServer server;
    private static final File SCREENS = new File("target/screens");
    /**
     * Numbers screenshots in the order capture is called; it lives on the test instance, so it
     * starts at zero for each test method.
     */
    private int shot;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take a free port; getPort reports the one it took.
        server = FaceServer.start(0);
        // Java's default proxy selector reads these properties, so plain HTTP requests from the
        // app go to the face server instead of their real hosts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.out.println("face server on 127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Asks for the launcher entry of the app's own manifest, so the run starts whatever
        // activity the manifest marks as launcher, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start, resume and visible, so anything the
        // splash shows or requests on start-up has already happened.
        FragmentActivity flash = (FragmentActivity) Robolectric.buildActivity(
                activityClass(launch), launch).setup().get();
        show(flash);

        // The consent dialog: agree.
        AbstractPmsDialog consent = (AbstractPmsDialog) flash.getSupportFragmentManager()
                .findFragmentByTag(PermissionHelper.TAG_PRIVACY_DIALOG);
        // Null when no consent dialog was added; the flow then goes straight to the permission
        // step.
        if (consent != null) {
            // Clicks the view that c() returns, then runs the tasks the click posted before the
            // permission request is read.
            consent.c().performClick();
            idle(0);
        }
        // The system permission request: grant all.
        ShadowActivity.PermissionsRequest request = shadowOf(flash).getLastRequestedPermission();
        // Robolectric records requestPermissions instead of showing a system dialog; null means
        // the activity asked for nothing.
        if (request != null) {
            // Granted at the application level first, so later permission checks agree with the
            // result delivered below.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One result per requested name, in the same order, all PERMISSION_GRANTED.
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            Intent data = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            // The "@android:requestPermissions:" who string makes Activity route this to its
            // permission-result callback rather than onActivityResult, as the real system dialog
            // does.
            shadowOf(flash).internalCallDispatchActivityResult("@android:requestPermissions:",
                    request.requestCode, Activity.RESULT_OK, data);
            // Drops every intent recorded so far, so getNextStartedActivity below only sees
            // activities started after the grant.
            shadowOf(flash).clearNextStartedActivities();
        }
        show(flash);
        // Moves the main looper clock 1.6 s ahead so that work posted with a delay up to that time
        // runs now.
        idle(1600);

        Intent next = shadowOf(flash).getNextStartedActivity();
        if (next == null) {
            System.out.println("the splash opened nothing");
            return;
        }
        Activity main = Robolectric.buildActivity(
                activityClass(next), next).setup().get();
        idle(500);
        show(main);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. The class is loaded by name and cast
        // unchecked, so a non-activity class would only fail inside buildActivity.
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Prints and screenshots the activity, then each dialog showing over it. */
    private void show(Activity activity) throws Exception {
        // Runs pending main-looper tasks first, so views and dialogs posted by the last step are
        // on screen.
        idle(0);
        System.out.println("== screen " + activity.getClass().getName());
        capture(activity.getWindow().getDecorView());
        // Remembers the dialog already captured through its fragment, so the latest-dialog check
        // below does not capture it twice.
        Dialog fragmentDialog = null;
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    System.out.println("== dialog " + f.getClass().getName());
                    fragmentDialog = ((DialogFragment) f).getDialog();
                    capture(fragmentDialog.getWindow().getDecorView());
                }
            }
        }
        // Catches a plain Dialog shown without a fragment; only the most recent one is looked at.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != fragmentDialog) {
            System.out.println("== dialog " + dialog.getClass().getName());
            capture(dialog.getWindow().getDecorView());
        }
    }

    private void capture(View root) throws Exception {
        print(root, "  ");
        // A root that was never laid out reports 0, so a 480 by 800 page is assumed.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Lays the view out by hand, with width exactly w and height up to h. For example, a
        // dialog measuring 320 tall yields a 480 by 320 bitmap.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, w, root.getMeasuredHeight());
            // Kept at least 1 because Bitmap.createBitmap rejects a zero height.
            h = Math.max(1, root.getMeasuredHeight());
        }
        // Outside native graphics mode the method stops after printing and laying out.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, String.format("%02d.png", ++shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file);
    }

    private static void print(View view, String indent) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // An id from code, not from resources.
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Printed only with an id or as a TextView; a TextView always gets a text part, even empty
        // quotes.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list in child order, not a
                // nested tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
