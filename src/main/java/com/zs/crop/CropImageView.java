/*
 * Displays a bitmap scaled to fit and centred in the view, darkens everything outside a
 * rectangular or oval crop window, and lets touches drag the window's edges, corners or body.
 * setImageUriAsync decodes on a worker thread and hands the bitmap back on the main thread. There,
 * resetCropWindow rebuilds imageRect and the helper's bounds, scale and window, and onSizeChanged
 * and setMaxCropResultSize go through the same reset. imageRect and the helper's crop rectangle
 * are in view coordinates and are shared by drawing, touch handling and cropping.
 * getCroppedImageAsync multiplies them by the helper's scale to reach bitmap pixels.
 */
package com.zs.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Shows an image fitted into the view with a crop window over it. The window is moved and resized
 * by touch through CropWindowHelper; the result is the part of the image inside the window.
 */
public class CropImageView extends FrameLayout {

    /**
     * Chooses how onDraw masks and outlines the window and is passed to the helper when a touch
     * starts; getCroppedImageAsync always cuts the window's bounding rectangle.
     */
    public enum CropShape {
        RECTANGLE, OVAL
    }

    /**
     * Called on the main thread, at most once per getCroppedImageAsync call, with either the
     * bitmap or the error.
     */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The cropped bitmap, or the error that stopped the crop.
     */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /** 加载图片时最长边的上限，超过则按 2 的幂采样 */
    private static final int MAX_LOAD_SIZE = 2048;
    /** 初始裁剪框与图片边缘的距离比例 */
    private static final float INITIAL_PADDING_RATIO = 0.1F;

    /**
     * Carries worker-thread results back to the main looper, so the bitmap, the progress bar and
     * the listener are only touched there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the crop rectangle, the min and max window sizes and the view-to-bitmap scale; all
     * window geometry in this class is read from or written to it.
     */
    private final CropWindowHelper cropWindowHelper = new CropWindowHelper();
    private final CropImageOptions options = new CropImageOptions();
    /**
     * The only child view, centred over the image and shown just while a load started with
     * showProgressBar set is running.
     */
    private final ProgressBar progressBar;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 图片在视图中的区域 */
    private final RectF imageRect = new RectF();
    /**
     * 24 dp in pixels, handed to the helper on ACTION_DOWN when it decides which part of the
     * window a touch grabs.
     */
    private final float touchRadius;
    /**
     * Null until a load finishes, and again after a failed decode, which also turns off drawing
     * and touch handling.
     */
    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean showProgressBar = true;
    /**
     * Set on ACTION_DOWN when the touch grabs the window and cleared on UP or CANCEL; MOVE events
     * are applied only while it is set.
     */
    private CropWindowMoveHandler moveHandler;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and the image, mask and border are all drawn there.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // On a 2.0 density screen this gives a 48 px touch radius and an 84 px minimum window.
        touchRadius = 24 * density;
        options.minCropWindowWidth = 42 * density;
        options.minCropWindowHeight = 42 * density;
        // The options are filled in first because applyOptions reads them at this point.
        cropWindowHelper.applyOptions(options);
        // An alpha of 0x99 is 153 of 255, about 60 percent opaque black.
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Loads the image off the main thread, then shows it with a new crop window.
     */
    public void setImageUriAsync(Uri uri) {
        if (showProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The context is taken on the calling thread, before the worker starts.
        Context context = getContext();
        // Every call starts its own thread; when loads overlap, the one that posts last decides
        // the bitmap.
        new Thread(() -> {
            Bitmap loaded = decode(context, uri);
            // A null result from a failed decode also lands here, which clears the image and the
            // window through resetCropWindow.
            mainHandler.post(() -> {
                progressBar.setVisibility(View.GONE);
                bitmap = loaded;
                resetCropWindow();
            });
        }).start();
    }

    /**
     * The stream is opened three times: for the bounds, for the sampled decode and for the EXIF
     * rotation. Any failure returns null, except an EXIF failure, which only leaves the image
     * unrotated.
     */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are allocated.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            opts.inSampleSize = 1;
            // inSampleSize doubles until the longest side divided by it is at most 2048. For
            // 5000×3000, 5000/2 is 2500, still too large, and 5000/4 is 1250, so the sample size
            // is 4.
            while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_LOAD_SIZE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap decoded;
            // A fresh stream is needed because the bounds pass used up the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, opts);
            }
            // 相机照片按 EXIF 方向转正
            int degrees = 0;
            // Any EXIF read error leaves degrees at 0, so the bitmap is shown as decoded.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            } catch (Exception ignore) {
            }
            if (decoded == null || degrees == 0) {
                return decoded;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 or 270 degrees the result has width and height swapped; the last argument
            // turns on filtering.
            return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hiding also hides a bar already showing for a running load; turning it back on affects only
     * later loads.
     */
    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
        if (!show) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the drawing changes; the window rectangle is left as it is.
     */
    public void setCropShape(CropShape shape) {
        cropShape = shape;
        invalidate();
    }

    /**
     * Limits the crop window so the result is at most this many pixels of the loaded image.
     */
    public void setMaxCropResultSize(int maxWidth, int maxHeight) {
        // The window is rebuilt at once, so the new limits apply to it before any further touch.
        cropWindowHelper.setMaxCropSize(maxWidth, maxHeight);
        resetCropWindow();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * Cuts the part of the image inside the crop window off the main thread and reports it to the
     * listener; without an image the result carries an error.
     */
    public void getCroppedImageAsync() {
        // The bitmap, window and scale are read here on the calling thread, so touches made while
        // the worker runs do not change this crop.
        Bitmap source = bitmap;
        RectF window = cropWindowHelper.getCropRect();
        // The scale is 1/fit from resetCropWindow. For a 2000×1500 bitmap in a 1000×1000 view,
        // imageRect starts at (0,125) and the scale is 2, so a window left of 100 and top of 225
        // becomes x 200, y 200.
        float scale = cropWindowHelper.getScaleX();
        float left = (window.left - imageRect.left) * scale;
        float top = (window.top - imageRect.top) * scale;
        float right = (window.right - imageRect.left) * scale;
        float bottom = (window.bottom - imageRect.top) * scale;
        new Thread(() -> {
            CropResult result;
            try {
                if (source == null) {
                    throw new IllegalStateException("no image to crop");
                }
                // Rounding can put an edge slightly outside the bitmap, so left and top are raised
                // to 0 and right and bottom capped at the bitmap size before w and h are taken.
                int x = Math.max(0, Math.round(left));
                int y = Math.max(0, Math.round(top));
                int w = Math.min(source.getWidth(), Math.round(right)) - x;
                int h = Math.min(source.getHeight(), Math.round(bottom)) - y;
                // Any exception here, for example from a w or h that is not positive, becomes the
                // error of the result instead of reaching the caller.
                Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
                // the whole image comes back as the shown bitmap itself; callers may recycle the result
                result = new CropResult(cropped == source ? source.copy(source.getConfig(), false) : cropped, null);
            } catch (Exception e) {
                result = new CropResult(null, e);
            }
            CropResult done = result;
            // The listener is read when the result is delivered, so one set after the call still
            // receives it, and with none set the result is dropped.
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, done);
                }
            });
        }).start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image is refitted and the window recentred on every size change, so any window the
        // user adjusted is replaced.
        resetCropWindow();
    }

    /**
     * Fits the image into the view and puts the crop window inside it, within the size limits.
     */
    private void resetCropWindow() {
        // Without a bitmap or before layout, both rectangles become empty, so nothing is drawn and
        // a crop has nothing to cut.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            cropWindowHelper.setCropRect(imageRect);
            invalidate();
            return;
        }
        // The smaller ratio makes the whole image fit. 2000×1500 in 1000×1000 gives min(0.5,
        // 0.667) = 0.5, an image of 1000×750 and a top of 125.
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * fit;
        float height = bitmap.getHeight() * fit;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        // The bounds are the displayed image size, and the scale 1/fit turns view pixels into
        // bitmap pixels.
        cropWindowHelper.setBoundsAndScale(width, height, 1 / fit, 1 / fit);
        // The window starts at 80 percent of the image each way. The max limit is applied first
        // and the min limit last, so the min wins when they conflict; in the example above the
        // window is 800×600, centred at (500,500).
        float windowWidth = Math.max(cropWindowHelper.getMinCropWidth(), Math.min(cropWindowHelper.getMaxCropWidth(), width * (1 - 2 * INITIAL_PADDING_RATIO)));
        float windowHeight = Math.max(cropWindowHelper.getMinCropHeight(), Math.min(cropWindowHelper.getMaxCropHeight(), height * (1 - 2 * INITIAL_PADDING_RATIO)));
        cropWindowHelper.setCropRect(new RectF(imageRect.centerX() - windowWidth / 2, imageRect.centerY() - windowHeight / 2,
                imageRect.centerX() + windowWidth / 2, imageRect.centerY() + windowHeight / 2));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of the gesture is not delivered to this
        // view.
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A null handler means the touch missed the window; the down is then not consumed,
                // so the gesture goes elsewhere.
                moveHandler = cropWindowHelper.createMoveHandler(event.getX(), event.getY(), touchRadius, cropShape);
                if (moveHandler != null && getParent() != null) {
                    // Keeps scrolling parents from taking the drag over while the window is being
                    // moved.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return moveHandler != null;
            case MotionEvent.ACTION_MOVE:
                if (moveHandler != null) {
                    // imageRect is the bound, which keeps the window inside the displayed image.
                    moveHandler.move(event.getX(), event.getY(), imageRect);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The parent's interception is released only when this view had claimed it on
                // ACTION_DOWN.
                if (moveHandler != null) {
                    moveHandler = null;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        RectF window = cropWindowHelper.getCropRect();
        Path outside = new Path();
        // With EVEN_ODD, the area inside both the image rectangle and the window is covered twice
        // and left unfilled, so only the image outside the window is darkened.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(window, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawOval(window, borderPaint);
        } else {
            outside.addRect(window, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawRect(window, borderPaint);
        }
    }
}
