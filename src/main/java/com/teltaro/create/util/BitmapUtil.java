/*
 * Converts images between Bitmap, Drawable, resource id, file, raw bytes and Base64 text, and
 * measures sizes in bytes. Encoding always writes PNG, and decoding goes through BitmapFactory.
 * Most methods catch exceptions, print the stack trace and return null, an empty string or 0
 * instead of throwing. Many methods are built from the others: drawableToBase64 runs
 * drawableToBitmap and then encodeBitmapToBase64, pathToBitmap calls fileToBitmap, and
 * bitmapByteSize measures the output of bitmapToPngBytes.
 */
package com.teltaro.create.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.lib.base.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Base64.decode throws IllegalArgumentException on malformed text, which is caught here, and
     * BitmapFactory returns null for bytes that are not an image, so either failure yields null.
     */
    public static Bitmap decodeBase64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64))
            return null;
        Bitmap bp = null;
        try {
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            if (bitmapArray != null && bitmapArray.length > 0)
                bp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bp;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        if (bitmap == null)
            return "";

        String result = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            // Base64.DEFAULT wraps the output across lines, so the returned string contains
            // newline characters.
            result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Uses the same PNG encoding as encodeBitmapToBase64 but returns the raw bytes; returns null
     * for a null bitmap or a failed compress.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        byte[] result = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            result = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns an empty string for null or empty input rather than encoding nothing.
     */
    public static String bytesToBase64(byte[] bytes) {
        String result = "";
        try {
            if (bytes != null && bytes.length > 0)
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        Bitmap bitmap = null;
        try {
            if (bytes != null && bytes.length > 0)
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String drawableToBase64(Drawable drawable) {
        if (drawable == null)
            return "";
        return encodeBitmapToBase64(drawableToBitmap(drawable));
    }

    public static Bitmap resourceToBitmap(Context context, int resId) {
        return drawableToBitmap(ContextCompat.getDrawable(context, resId));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        Bitmap bitmap = null;
        try {
            // A drawable with no intrinsic size, such as a plain color, reports -1 here;
            // createBitmap then throws, the exception is caught, and null is returned.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw paints into the drawable's current bounds, so the bounds must match the bitmap
            // or the image is clipped or offset.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns an empty string for an empty path or a file that cannot be read.
     */
    public static String fileToBase64(String path) {
        if (TextUtils.isEmpty(path))
            return "";

        byte[] bytes = null;
        try {
            // Only IOException is caught, so any other exception raised while reading reaches the
            // caller.
            bytes = FileUtil.getFileBytes(path);
            InputStream is = new FileInputStream(path);
            is.read(bytes);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Bitmap fileToBitmap(File file) {
        Bitmap bitmap = null;
        try {
            // The read and the decode are both inside the try, so a read that throws, or data
            // BitmapFactory cannot decode, yields null.
            bitmap = bytesToBitmap(FileUtil.readFileBytes(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap pathToBitmap(String path) {
        return fileToBitmap(new File(path));
    }

    /**
     * Measures the PNG-encoded size, not the bitmap's pixel memory; a null bitmap gives 0 because
     * bitmapToPngBytes returns null and byteArraySize maps null to 0.
     */
    public static long bitmapByteSize(Bitmap bitmap) {
        long result = 0;
        try {
            result = byteArraySize(bitmapToPngBytes(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 when FileUtil throws an IOException.
     */
    public static long fileSize(File file) {
        long result = 0;
        try {
            result = FileUtil.getFileSize(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long pathFileSize(String path) {
        return fileSize(new File(path));
    }

    public static long byteArraySize(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }

}
