/*
 * Shrinks a header picture so its longer side stays within a bound, saves it as a file, and
 * uploads it as Base64 through CreateRequest from an IO coroutine. toCheckHeader drives the whole
 * path: computeTargetSize picks the output size, drawScaled paints the source into a new bitmap
 * with the matrix from createScaleMatrix, and ImageCache writes the result. ImageProcessor
 * compresses the file only when the bitmap is large. On a server reply, the returned id goes onto
 * a HeaderInfo, which is recorded in CreateDataStore before the caller's callback runs.
 */
package com.teltaro.create.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.text.TextUtils
import android.util.Log
import com.lib.base.http.RequestCallback
import com.lib.base.util.FileUtil
import com.teltaro.create.CreateDataStore
import com.teltaro.create.model.HeaderEntity
import com.teltaro.create.request.CreateRequest
import com.teltaro.os.AppRuntime
import header.HeaderInfo
import java.io.File
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object HeaderManager {
    /**
     * Longest side, in pixels, that is kept unchanged; larger images are brought down to a longest
     * side of maxSize - 100, which is 1900.
     */
    private const val maxSize: Int = 2000

    @JvmStatic
    fun toCheckHeader(bitmap: Bitmap, callback: RequestCallback<HeaderEntity>) {
        // A new IO scope is made on each call, so the early failure callbacks run on an IO worker
        // thread, not the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            val (width, height) = computeTargetSize(bitmap.width, bitmap.height, maxSize)
            val uploadBitmap = drawScaled(bitmap, width, height)
            // The caller's bitmap is recycled here, after it has been drawn, so the caller must
            // not use it once toCheckHeader has been called.
            bitmap.recycle()
            if (uploadBitmap == null) {
                callback.onFail(-1, "图片缓存失败")
                callback.onCompleted()
                return@launch
            }
            // 把图片保存到文件里面
            val bitmapPath = ImageCache.saveBitmap(AppRuntime.getContext(), uploadBitmap)
            val headerInfo = HeaderInfo(bitmapPath)
            if (TextUtils.isEmpty(bitmapPath)) {
                callback.onFail(-1, "图片缓存失败")
                callback.onCompleted()
                return@launch
            }
            // ARGB_8888 uses 4 bytes per pixel, so only bitmaps of at most 262,144 pixels (for
            // example 512x512) are uploaded without compression.
            val imgFile = if (uploadBitmap.byteCount <= 1024 * 1024) {
                File(bitmapPath)
            } else {
                // 没加锁
                ImageProcessor.compressPath(AppRuntime.getContext(), bitmapPath)
            }
            CreateRequest.uploadHeader(AppRuntime.getContext(), fileToBase64(imgFile), object : RequestCallback<HeaderEntity> {
                override fun onSuccess(entity: HeaderEntity?) {
                    // A null body is reported as a failure, with the same message as the caching
                    // errors.
                    if (entity == null) {
                        callback.onFail(-1, "图片缓存失败")
                        return
                    }
                    headerInfo.imgId = entity.imgId
                    entity.headerInfo = headerInfo
                    CreateDataStore.addHeader(headerInfo)
                    callback.onSuccess(entity)
                }
                override fun onFail(code: Int, msg: String?) {
                    callback.onFail(code, msg)
                }

                override fun onCompleted() {
                    callback.onCompleted()
                }
            })
        }
    }

    // 最长边不超过 maxSize 时原样返回，否则最长边取 maxSize - 100，另一边按比例缩放
    private fun computeTargetSize(originalWidth: Int, originalHeight: Int, maxSize: Int): IntArray {
        // For example, 4000x3000 gives 1900x1425 and 2000x1000 is returned unchanged, while a
        // square goes through the else branch and becomes 1900x1900.
        if (max(originalWidth, originalHeight) <= maxSize) {
            return intArrayOf(originalWidth, originalHeight)
        }
        var width: Int
        var height: Int
        if (originalWidth > originalHeight) {
            width = (maxSize - 100)
            height = (originalHeight.toFloat() * width / originalWidth).toInt()
        } else {
            height = (maxSize - 100)
            width = (originalWidth.toFloat() * height / originalHeight).toInt()
        }
        Log.d("ImageProcessor", "getSize: " + width + ", " + height)
        return intArrayOf(width, height)
    }

    // 原图的w，h 对比新图的w，h，进行矩阵缩放
    private fun createScaleMatrix(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        applyRotation: Int,
        maintainAspectRatio: Boolean
    ): Matrix {
        val m = Matrix()
        if (applyRotation != 0) {
            // This moves the source centre to the origin so the rotation pivots on it; the final
            // translate then re-centres the result on the destination.
            m.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f)
            m.postRotate(applyRotation.toFloat())
        }
        // This is true for rotations of 90 or 270 degrees, where width and height swap before the
        // scale factors are computed.
        val flipped = (abs(applyRotation) + 90) % 180 == 0
        val inW = if (flipped) srcHeight else srcWidth
        val inH = if (flipped) srcWidth else srcHeight
        if (inW != dstWidth || inH != dstHeight) {
            val sx = dstWidth.toFloat() / inW
            val sy = dstHeight.toFloat() / inH
            if (maintainAspectRatio) {
                // The larger factor fills the destination and crops the overflow instead of
                // leaving borders.
                val s = max(sx, sy)
                m.postScale(s, s)
            } else {
                m.postScale(sx, sy)
            }
        }
        if (applyRotation != 0) m.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f)
        return m
    }

    /** 把原图缩放绘制到 (width,height) 大小的新图上 */
    private fun drawScaled(src: Bitmap, width: Int, height: Int): Bitmap {
        val srcWidth = src.width
        val srcHeight = src.height
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // With no rotation and no aspect lock, this is a plain scale by width/srcWidth and
        // height/srcHeight, so drawing at the origin fills out exactly.
        val matrix = createScaleMatrix(srcWidth, srcHeight, width, height, 0, false)
        matrix.invert(Matrix())
        val canvas = Canvas(out)
        canvas.drawBitmap(src, matrix, null)
        return out
    }

    @JvmStatic
    private fun fileToBase64(file: File): String {
        // The whole file is read into memory before it is encoded.
        val buffer = FileUtil.readFileBytes(file)
        return BitmapUtil.bytesToBase64(buffer)
    }
}
