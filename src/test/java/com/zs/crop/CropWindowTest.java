/*
 * Loads a two-colour image into a CropImageView that has been measured and laid out, moves the
 * crop window with synthetic touch gestures, and reads the window's rectangle from the view's
 * private cropWindowHelper. Window coordinates are in view pixels, twice the image pixels, so crop
 * results are checked by size and by which colour half they come from. Cropping is asynchronous:
 * crop() clears the last result and waits for the listener to set a new one.
 */
package com.zs.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltaro.create.CropUploadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The crop window moves and resizes by touch within the image and its size limits. */
@RunWith(RobolectricTestRunner.class)
public class CropWindowTest {
    private CropImageView view;
    private CropImageView.CropResult result;

    /** A 200x100 image, left half red and right half blue, shown in a 400x200 view (2x). */
    private void load() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Columns 0 to 99 over all 100 rows become red, and the blue fill remains on columns 100
        // to 199.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "half.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The view is measured and laid out by hand because it is never attached to a window, and
        // the 400x200 bounds give the 2x scale.
        view = new CropImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        view.setOnCropImageCompleteListener((v, r) -> result = r);
        view.setImageUriAsync(Uri.fromFile(f));
        // Loading is asynchronous, so the test waits through CropUploadTest.waitFor until the
        // view's private bitmap field is set.
        CropUploadTest.waitFor(300, () -> ReflectionHelpers.getField(view, "bitmap") != null);
    }

    private RectF window() {
        return ((CropWindowHelper) ReflectionHelpers.getField(view, "cropWindowHelper")).getCropRect();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        // All three events share one timestamp, so each gesture is a single jump from down to up
        // with no intermediate points.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private Bitmap crop() throws Exception {
        // Cleared first so that a result left from an earlier crop cannot satisfy the wait.
        result = null;
        view.getCroppedImageAsync();
        CropUploadTest.waitFor(300, () -> result != null);
        assertTrue(result.isSuccessful());
        return result.getBitmap();
    }

    @Test
    public void edgesAndCentreMoveWithinImageAndMinimumSize() throws Exception {
        load();
        // The initial window is inset by 10% on each side: 40 of 400 horizontally and 20 of 200
        // vertically.
        assertEquals(new RectF(40, 20, 360, 180), window());
        drag(360, 100, 600, 100); // right edge stops at the image
        assertEquals(400, window().right, 0.01);
        drag(40, 100, 500, 100); // left edge stops at the minimum width (40 image px = 80)
        assertEquals(new RectF(320, 20, 400, 180), window());
        drag(360, 100, -500, 100); // a small window is dragged whole, up to the left bound
        assertEquals(new RectF(0, 20, 80, 180), window());

        // The window spans 0 to 80 by 20 to 180 in view pixels, which is 40x80 image pixels at the
        // left edge, all red, and pixel (20, 40) lies inside it.
        Bitmap left = crop();
        assertEquals(40, left.getWidth());
        assertEquals(80, left.getHeight());
        assertEquals(Color.RED, left.getPixel(20, 40));
        // Dragging the whole window far to the right stops it at the right bound, over the blue
        // half.
        drag(40, 100, 900, 100);
        assertEquals(Color.BLUE, crop().getPixel(20, 40));
    }

    @Test
    public void maxResultSizeLimitsTheWindow() throws Exception {
        load();
        // A 60x60 result limit is 120 view pixels at 2x, so the window shrinks to 120 wide and
        // neither edge drag can widen it.
        view.setMaxCropResultSize(60, 60);
        assertEquals(120, window().width(), 0.01);
        drag(window().right, 100, 600, 100);
        assertEquals(120, window().width(), 0.01);
        drag(window().left, 100, -600, 100);
        assertEquals(120, window().width(), 0.01);
    }
}
